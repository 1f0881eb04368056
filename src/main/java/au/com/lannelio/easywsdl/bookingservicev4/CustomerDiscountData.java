package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Data contract with four fields. A field's index in getProperty must equal its index in
 * getPropertyInfo, and getPropertyCount caps both at 4.
 */
public class CustomerDiscountData extends xe.a_2 implements g_2, Serializable {
    public BigDecimal DiscountAmount;
    public String DiscountCode;
    public String DiscountType;
    public Boolean PrePopulate;

    public CustomerDiscountData() {
    }

    @Override
    public Object getProperty(int i) {
        // Null fields are returned as m_2.p. The amount is sent as its toString text, so a value
        // of 12.50 goes out as "12.50".
        if (i == 0) {
            return this.DiscountAmount != null ? this.DiscountAmount.toString() : m_2.p;
        }
        if (i == 1) {
            return this.DiscountCode == null ? m_2.p : this.DiscountCode;
        }
        if (i == 2) {
            return this.DiscountType == null ? m_2.p : this.DiscountType;
        }
        // Any index outside 0 to 3 yields null.
        if (i != 3) {
            return null;
        }
        return this.PrePopulate == null ? m_2.p : this.PrePopulate;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        // An index outside 0 to 3 leaves propertyInfo untouched. Index 3 is the only entry typed
        // k_2.Z.
        if (i == 0) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "DiscountAmount";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 1) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "DiscountCode";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 2) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "DiscountType";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 3) {
            propertyInfo.v = k_2.Z;
            propertyInfo.b = "PrePopulate";
            propertyInfo.e = "urn:bookings.example/data";
        }
    }

    /**
     * Builds the object from a received value. Null input leaves every field null. An argument
     * that is not an l_2 fails the cast.
     */
    public CustomerDiscountData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object discountAmountValue;
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        if (soapObject.o("DiscountAmount") && (discountAmountValue = soapObject.k("DiscountAmount")) != null) {
            // This is an exact class match, so a subclass of m_2 skips this branch and is kept
            // only if it is also a BigDecimal.
            if (discountAmountValue.getClass().equals(m_2.class)) {
                m_2 soapPrimitive = (m_2) discountAmountValue;
                if (soapPrimitive.toString() != null) {
                    // Text that is not a number, such as "12.5x", throws NumberFormatException
                    // here.
                    this.DiscountAmount = new BigDecimal(soapPrimitive.toString());
                }
            } else if (discountAmountValue instanceof BigDecimal) {
                this.DiscountAmount = (BigDecimal) discountAmountValue;
            }
        }
        if (soapObject.o("DiscountCode")) {
            Object discountCodeValue = soapObject.k("DiscountCode");
            if (discountCodeValue != null) {
                if (discountCodeValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) discountCodeValue;
                    if (soapPrimitive.toString() != null) {
                        this.DiscountCode = soapPrimitive.toString();
                    }
                } else if (discountCodeValue instanceof String) {
                    this.DiscountCode = (String) discountCodeValue;
                }
            }
        }
        if (soapObject.o("DiscountType")) {
            Object discountTypeValue = soapObject.k("DiscountType");
            if (discountTypeValue != null) {
                if (discountTypeValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) discountTypeValue;
                    if (soapPrimitive.toString() != null) {
                        this.DiscountType = soapPrimitive.toString();
                    }
                } else if (discountTypeValue instanceof String) {
                    this.DiscountType = (String) discountTypeValue;
                }
            }
        }
        if (soapObject.o("PrePopulate")) {
            Object prePopulateValue = soapObject.k("PrePopulate");
            if (prePopulateValue != null) {
                if (prePopulateValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) prePopulateValue;
                    if (soapPrimitive.toString() != null) {
                        // Only "true", in any letter case, gives true. Any other text, such as "1"
                        // or "yes", gives false.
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
