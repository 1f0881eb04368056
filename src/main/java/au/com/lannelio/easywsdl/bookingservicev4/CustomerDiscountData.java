/*
 * Carries one customer discount between Java objects and SOAP messages through ksoap2's
 * KvmSerializable contract. When sending, the serializer reads getPropertyCount and then, for each
 * index from 0 to 3, pairs the name, namespace and type from getPropertyInfo with the value from
 * getProperty, so the two methods must agree index by index. When receiving, the two-argument
 * constructor looks up each element by name in a SoapObject and converts it to its field's type.
 * The no-argument constructor leaves all four public fields null.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class CustomerDiscountData extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Typed as a string in getPropertyInfo because only its text is sent. On receipt the text goes
     * through BigDecimal's string constructor, which keeps scale, so 12.50 stays 12.50 rather than
     * becoming 12.5.
     */
    public BigDecimal DiscountAmount;
    public String DiscountCode;
    public String DiscountType;
    /**
     * Boxed, so it has three states: null, true and false.
     */
    public Boolean PrePopulate;

    public CustomerDiscountData() {
    }

    @Override
    public Object getProperty(int i) {
        // Null fields are returned as SoapPrimitive.NullSkip. The amount is sent as its toString text, so a value
        // of 12.50 goes out as "12.50".
        if (i == 0) {
            return this.DiscountAmount != null ? this.DiscountAmount.toString() : SoapPrimitive.NullSkip;
        }
        if (i == 1) {
            return this.DiscountCode == null ? SoapPrimitive.NullSkip : this.DiscountCode;
        }
        if (i == 2) {
            return this.DiscountType == null ? SoapPrimitive.NullSkip : this.DiscountType;
        }
        if (i != 3) {
            return null;
        }
        return this.PrePopulate == null ? SoapPrimitive.NullSkip : this.PrePopulate;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the highest index handled by getProperty and getPropertyInfo plus one. Adding
        // a field means raising this count and adding the same index to both methods.
        return 4;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // An index outside 0 to 3 leaves propertyInfo untouched. Index 3 is the only entry typed
        // PropertyInfo.BOOLEAN_CLASS.
        if (i == 0) {
            // Declared as a string type because getProperty supplies the amount's text, not the
            // BigDecimal itself.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DiscountAmount";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DiscountCode";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DiscountType";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 3) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "PrePopulate";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
    }

    /**
     * Builds the object from a received value. Null input leaves every field null. An argument
     * that is not an SoapObject fails the cast.
     */
    public CustomerDiscountData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object discountAmountValue;
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        // The assignment inside the condition reads the element once. A missing or null element
        // leaves DiscountAmount null.
        if (soapObject.hasProperty("DiscountAmount") && (discountAmountValue = soapObject.getProperty("DiscountAmount")) != null) {
            // This is an exact class match, so a subclass of SoapPrimitive skips this branch and is kept
            // only if it is also a BigDecimal.
            if (discountAmountValue.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) discountAmountValue;
                if (soapPrimitive.toString() != null) {
                    // Text such as 12.50 becomes a BigDecimal with scale 2. Text that is not a
                    // decimal number, such as abc, throws NumberFormatException out of the
                    // constructor, so no object is built.
                    this.DiscountAmount = new BigDecimal(soapPrimitive.toString());
                }
            } else if (discountAmountValue instanceof BigDecimal) {
                this.DiscountAmount = (BigDecimal) discountAmountValue;
            }
        }
        // Each string field takes the text of an exact SoapPrimitive, or a String as it is. Any
        // other value type leaves that field null.
        if (soapObject.hasProperty("DiscountCode")) {
            Object discountCodeValue = soapObject.getProperty("DiscountCode");
            if (discountCodeValue != null) {
                if (discountCodeValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) discountCodeValue;
                    if (soapPrimitive.toString() != null) {
                        this.DiscountCode = soapPrimitive.toString();
                    }
                } else if (discountCodeValue instanceof String) {
                    this.DiscountCode = (String) discountCodeValue;
                }
            }
        }
        if (soapObject.hasProperty("DiscountType")) {
            Object discountTypeValue = soapObject.getProperty("DiscountType");
            if (discountTypeValue != null) {
                if (discountTypeValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) discountTypeValue;
                    if (soapPrimitive.toString() != null) {
                        this.DiscountType = soapPrimitive.toString();
                    }
                } else if (discountTypeValue instanceof String) {
                    this.DiscountType = (String) discountTypeValue;
                }
            }
        }
        if (soapObject.hasProperty("PrePopulate")) {
            Object prePopulateValue = soapObject.getProperty("PrePopulate");
            if (prePopulateValue != null) {
                if (prePopulateValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) prePopulateValue;
                    if (soapPrimitive.toString() != null) {
                        // Boolean's string constructor gives true only for the text true, in any
                        // letter case. Text such as 1, yes or an empty string gives false, not
                        // null.
                        this.PrePopulate = new Boolean(soapPrimitive.toString());
                    }
                } else if (prePopulateValue instanceof Boolean) {
                    this.PrePopulate = (Boolean) prePopulateValue;
                }
            }
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
