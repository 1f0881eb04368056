/*
 * Models one selectable flight add-on option with a code, a description, current and original
 * fees, and a list of prerequisite codes. When sending, getPropertyInfo and getProperty share
 * indexes 0 to 4; both fees are sent as decimal text and the prerequisite list is handed over as
 * it is. When receiving, the constructor calls loadFromSoap, which passes each child property to
 * loadProperty. loadProperty assigns the field whose name matches and reports whether the name was
 * known. Because loadProperty is public, it can also be called on its own with a single
 * PropertyInfo.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightAddonOption extends AttributeContainer implements KvmSerializable, Cloneable, Serializable {
    public String Code;
    public String Description;
    public BigDecimal Fee;
    public BigDecimal OriginalFee;
    public ArrayOfstring PrerequisiteCodes;

    public FlightAddonOption() {
    }

    /**
     * Any index outside 0..4 returns null. Both fees go out as BigDecimal.toString, so a Fee of
     * 20.00 and an OriginalFee of 25.00 send "20.00" and "25.00", matching the STRING_CLASS types
     * declared for indexes 2 and 3.
     */
    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            String str = this.Code;
            return str == null ? SoapPrimitive.NullSkip : str;
        } else if (i == 1) {
            String str2 = this.Description;
            return str2 == null ? SoapPrimitive.NullSkip : str2;
        } else if (i == 2) {
            BigDecimal bigDecimal = this.Fee;
            return bigDecimal != null ? bigDecimal.toString() : SoapPrimitive.NullSkip;
        } else if (i == 3) {
            BigDecimal bigDecimal2 = this.OriginalFee;
            return bigDecimal2 != null ? bigDecimal2.toString() : SoapPrimitive.NullSkip;
        } else if (i != 4) {
            return null;
        } else {
            ArrayOfstring arrayOfstring = this.PrerequisiteCodes;
            return arrayOfstring == null ? SoapPrimitive.NullSkip : arrayOfstring;
        }
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * Only PrerequisiteCodes is typed as VECTOR_CLASS. Indexes outside 0..4 leave the PropertyInfo
     * unchanged.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Code";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Description";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Fee";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 3) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "OriginalFee";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 4) {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "PrerequisiteCodes";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * Ignores its arguments, so loading goes through loadFromSoap or loadProperty instead.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * Null or non-SoapObject input leaves all fields null. Properties are applied in incoming order, so a
     * repeated name ends with its last non-null value.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            // An object that is not an AttributeContainer throws ClassCastException at this cast,
            // before the SoapObject check is reached.
            AttributeContainer container = (AttributeContainer) obj;
            if (container instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) container;
                int propertyCount = soapObject.getPropertyCount();
                for (int i = 0; i < propertyCount; i++) {
                    // The boolean returned by loadProperty is discarded, so unknown names are
                    // skipped silently.
                    loadProperty(soapObject.getPropertyInfo(i), soapObject, extendedSoapSerializationEnvelope);
                }
            }
        }
    }

    /**
     * Returns true whenever the name is one of the five known ones, even if the value is null or
     * of an unusable type and no field changes. It returns false only for unknown names. A null
     * name throws NullPointerException at the first equals.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object obj = propertyInfo.value;
        if (propertyInfo.name.equals("Code")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    // The primitive's text replaces Code. A String value is taken directly, and
                    // any other type leaves Code unchanged.
                    if (primitive.toString() != null) {
                        this.Code = primitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.Code = (String) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("Description")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive2 = (SoapPrimitive) obj;
                    if (primitive2.toString() != null) {
                        this.Description = primitive2.toString();
                    }
                } else if (obj instanceof String) {
                    this.Description = (String) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("Fee")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive3 = (SoapPrimitive) obj;
                    if (primitive3.toString() != null) {
                        // Decimal text such as 20.00 becomes BigDecimal 20.00. Non-numeric text
                        // throws NumberFormatException out of loadProperty and through
                        // loadFromSoap, which stops loading at this property.
                        this.Fee = new BigDecimal(primitive3.toString());
                    }
                } else if (obj instanceof BigDecimal) {
                    this.Fee = (BigDecimal) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("OriginalFee")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive4 = (SoapPrimitive) obj;
                    if (primitive4.toString() != null) {
                        // OriginalFee is parsed the same way as Fee and is kept separately from
                        // it.
                        this.OriginalFee = new BigDecimal(primitive4.toString());
                    }
                } else if (obj instanceof BigDecimal) {
                    this.OriginalFee = (BigDecimal) obj;
                }
            }
            return true;
        } else if (!propertyInfo.name.equals("PrerequisiteCodes")) {
            return false;
        } else {
            if (obj != null) {
                // Conversion of the list is left to the envelope's get, with ArrayOfstring as the
                // target. A null value keeps the previous list.
                this.PrerequisiteCodes = (ArrayOfstring) extendedSoapSerializationEnvelope.get(obj, ArrayOfstring.class, false);
            }
            return true;
        }
    }

    /**
     * Delegates to loadFromSoap, so this constructor and a later loadFromSoap call on an existing
     * object fill fields the same way. A second load overwrites only the fields that are present,
     * with usable values, in the new input.
     */
    public FlightAddonOption(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        loadFromSoap(obj, extendedSoapSerializationEnvelope);
    }
}
