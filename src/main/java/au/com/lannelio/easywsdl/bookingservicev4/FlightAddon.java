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
 * Four properties at indexes 0 to 3. Unlike FareRulesData, parsing walks the incoming properties
 * and matches each by name.
 */
public class FlightAddon extends a_2 implements g_2, Serializable {
    public String Code;
    public BigDecimal Fee;
    public Boolean IncludedInFare;
    public String Name;

    public FlightAddon() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            String str = this.Code;
            return str == null ? m_2.p : str;
        } else if (i == 1) {
            BigDecimal bigDecimal = this.Fee;
            // Fee goes out as BigDecimal.toString() text; for example 5.00 gives "5.00".
            return bigDecimal != null ? bigDecimal.toString() : m_2.p;
        } else if (i == 2) {
            Boolean bool = this.IncludedInFare;
            return bool == null ? m_2.p : bool;
        } else if (i != 3) {
            return null;
        } else {
            String str2 = this.Name;
            return str2 == null ? m_2.p : str2;
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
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
            propertyInfo.b = "Fee";
            propertyInfo.e = "urn:lannelio.com.au";
        }
        if (i == 2) {
            propertyInfo.v = k_2.Z;
            propertyInfo.b = "IncludedInFare";
            propertyInfo.e = "urn:lannelio.com.au";
        }
        if (i == 3) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "Name";
            propertyInfo.e = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    public FlightAddon(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            a_2 container = (a_2) obj;
            // Input that is not an l_2 leaves every field null, with no error.
            if (container instanceof l_2) {
                l_2 soapObject = (l_2) container;
                int propertyCount = soapObject.getPropertyCount();
                // Every incoming property is visited, so order is free and unknown names are
                // skipped. If a name repeats, its last non-null value wins.
                for (int i = 0; i < propertyCount; i++) {
                    k_2 info = soapObject.m(i);
                    Object value = info.p;
                    if (info.b.equals("Code")) {
                        if (value != null) {
                            if (value.getClass().equals(m_2.class)) {
                                m_2 primitive = (m_2) value;
                                if (primitive.toString() != null) {
                                    this.Code = (String) primitive.toString();
                                }
                            } else if (value instanceof String) {
                                this.Code = (String) value;
                            }
                        }
                    } else if (info.b.equals("Fee")) {
                        if (value != null) {
                            if (value.getClass().equals(m_2.class)) {
                                m_2 primitive2 = (m_2) value;
                                if (primitive2.toString() != null) {
                                    // Text that is not a valid decimal throws
                                    // NumberFormatException out of the constructor.
                                    this.Fee = new BigDecimal(primitive2.toString());
                                }
                            } else if (value instanceof BigDecimal) {
                                this.Fee = (BigDecimal) value;
                            }
                        }
                    } else if (info.b.equals("IncludedInFare")) {
                        if (value != null) {
                            if (value.getClass().equals(m_2.class)) {
                                m_2 primitive3 = (m_2) value;
                                if (primitive3.toString() != null) {
                                    // Boolean(String) is true only for "true" in any letter case;
                                    // any other text gives false.
                                    this.IncludedInFare = new Boolean(primitive3.toString());
                                }
                            } else if (value instanceof Boolean) {
                                this.IncludedInFare = (Boolean) value;
                            }
                        }
                    } else if (info.b.equals("Name") && value != null) {
                        if (value.getClass().equals(m_2.class)) {
                            m_2 primitive4 = (m_2) value;
                            if (primitive4.toString() != null) {
                                this.Name = (String) primitive4.toString();
                            }
                        } else if (value instanceof String) {
                            this.Name = (String) value;
                        }
                    }
                }
            }
        }
    }
}
