package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Five properties at indexes 0 to 4, numbered the same in getProperty and getPropertyInfo. Parsing
 * is split so that loadProperty handles one incoming property by name.
 */
public class FlightAddonOption extends a_2 implements g_2, Cloneable, Serializable {
    public String Code;
    public String Description;
    public BigDecimal Fee;
    public BigDecimal OriginalFee;
    public ArrayOfstring PrerequisiteCodes;

    public FlightAddonOption() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            String str = this.Code;
            return str == null ? m_2.p : str;
        } else if (i == 1) {
            String str2 = this.Description;
            return str2 == null ? m_2.p : str2;
        } else if (i == 2) {
            BigDecimal bigDecimal = this.Fee;
            // Both fees go out as BigDecimal.toString() text, so 7.5 gives "7.5".
            return bigDecimal != null ? bigDecimal.toString() : m_2.p;
        } else if (i == 3) {
            BigDecimal bigDecimal2 = this.OriginalFee;
            return bigDecimal2 != null ? bigDecimal2.toString() : m_2.p;
        } else if (i != 4) {
            return null;
        } else {
            ArrayOfstring arrayOfstring = this.PrerequisiteCodes;
            return arrayOfstring == null ? m_2.p : arrayOfstring;
        }
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        if (i == 0) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "Code";
            propertyInfo.e = "urn:lannelio.com.au";
        }
        if (i == 1) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "Description";
            propertyInfo.e = "urn:lannelio.com.au";
        }
        if (i == 2) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "Fee";
            propertyInfo.e = "urn:lannelio.com.au";
        }
        if (i == 3) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "OriginalFee";
            propertyInfo.e = "urn:lannelio.com.au";
        }
        if (i == 4) {
            propertyInfo.v = k_2.h0;
            propertyInfo.b = "PrerequisiteCodes";
            propertyInfo.e = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * Null or non-l_2 input leaves all fields null. Properties are applied in incoming order, so a
     * repeated name ends with its last non-null value.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            a_2 container = (a_2) obj;
            if (container instanceof l_2) {
                l_2 soapObject = (l_2) container;
                int propertyCount = soapObject.getPropertyCount();
                for (int i = 0; i < propertyCount; i++) {
                    loadProperty(soapObject.m(i), soapObject, extendedSoapSerializationEnvelope);
                }
            }
        }
    }

    /**
     * Returns true when the name is one of the five known properties, even if the value was null
     * or of an unhandled type, and false for any other name. The caller can therefore tell unknown
     * properties apart.
     */
    public boolean loadProperty(k_2 propertyInfo, l_2 soapObject, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object obj = propertyInfo.p;
        if (propertyInfo.b.equals("Code")) {
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 primitive = (m_2) obj;
                    if (primitive.toString() != null) {
                        this.Code = (String) primitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.Code = (String) obj;
                }
            }
            return true;
        } else if (propertyInfo.b.equals("Description")) {
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 primitive2 = (m_2) obj;
                    if (primitive2.toString() != null) {
                        this.Description = (String) primitive2.toString();
                    }
                } else if (obj instanceof String) {
                    this.Description = (String) obj;
                }
            }
            return true;
        } else if (propertyInfo.b.equals("Fee")) {
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 primitive3 = (m_2) obj;
                    if (primitive3.toString() != null) {
                        // Text that is not a valid decimal throws NumberFormatException out of
                        // loadProperty and the constructor.
                        this.Fee = new BigDecimal(primitive3.toString());
                    }
                } else if (obj instanceof BigDecimal) {
                    this.Fee = (BigDecimal) obj;
                }
            }
            return true;
        } else if (propertyInfo.b.equals("OriginalFee")) {
            if (obj != null) {
                if (obj.getClass().equals(m_2.class)) {
                    m_2 primitive4 = (m_2) obj;
                    if (primitive4.toString() != null) {
                        this.OriginalFee = new BigDecimal(primitive4.toString());
                    }
                } else if (obj instanceof BigDecimal) {
                    this.OriginalFee = (BigDecimal) obj;
                }
            }
            return true;
        } else if (!propertyInfo.b.equals("PrerequisiteCodes")) {
            return false;
        } else {
            if (obj != null) {
                // The list is built by the envelope. No default list is created, so
                // PrerequisiteCodes stays null when it is absent or null.
                this.PrerequisiteCodes = (ArrayOfstring) extendedSoapSerializationEnvelope.get(obj, ArrayOfstring.class, false);
            }
            return true;
        }
    }

    /**
     * All parsing goes through loadFromSoap, so a null obj yields an object with every field null.
     */
    public FlightAddonOption(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        loadFromSoap(obj, extendedSoapSerializationEnvelope);
    }
}
