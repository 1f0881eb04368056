/*
 * Carries four decimal amounts between the app and a SOAP service through ksoap2.
 * getPropertyCount, getProperty and getPropertyInfo share the fixed indexes 0 to 3, each declared
 * as a string element in one namespace. The second constructor reads the same element names back
 * from a SoapObject and parses them into BigDecimal, so the names in getPropertyInfo and in the
 * constructor must stay identical.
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

public class HotelAccountingDetails extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Null means absent: the constructor leaves an amount null when its element is missing or
     * holds a value of an unhandled type.
     */
    public BigDecimal BuyingCommission;
    public BigDecimal Discount;
    public BigDecimal GrossPrice;
    public BigDecimal Margin;

    public HotelAccountingDetails() {

    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String text) {
    }

    @Override
    public int getPropertyCount() {
        // Must match the four index cases in getProperty and getPropertyInfo.
        return 4;
    }

    @Override
    public Object getProperty(int location) {
        // Amounts go out as BigDecimal.toString text, which fits the STRING_CLASS type declared
        // for the same index in getPropertyInfo.
        if (location == 0) {
            // A null amount is sent as SoapPrimitive.NullSkip rather than as the text "null".
            return BuyingCommission != null ? BuyingCommission.toString() : SoapPrimitive.NullSkip;
        }
        if (location == 1) {
            return Discount != null ? Discount.toString() : SoapPrimitive.NullSkip;
        }
        if (location == 2) {
            return GrossPrice != null ? GrossPrice.toString() : SoapPrimitive.NullSkip;
        }
        if (location == 3) {
            return Margin != null ? Margin.toString() : SoapPrimitive.NullSkip;
        }
        // Indexes outside 0 to 3 give null.
        return null;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setProperty(int location, Object object) {
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int location, Hashtable props, PropertyInfo pi) {
        // Locations outside 0 to 3 leave pi untouched.
        if (location == 0) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "BuyingCommission";
            pi.namespace = "urn:travel.example";
        }
        if (location == 1) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "Discount";
            pi.namespace = "urn:travel.example";
        }
        if (location == 2) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "GrossPrice";
            pi.namespace = "urn:travel.example";
        }
        if (location == 3) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "Margin";
            pi.namespace = "urn:travel.example";
        }
    }

    /**
     * A null o leaves all four amounts null.
     */
    public HotelAccountingDetails(Object o, ExtendedSoapSerializationEnvelope envelope) {
        if (o == null)
            return;
        SoapObject so = (SoapObject) o;

        if (so.hasProperty("BuyingCommission")) {
            Object j = so.getProperty("BuyingCommission");

            // Exact SoapPrimitive values are parsed from their text; new BigDecimal throws
            // NumberFormatException for text that is not a decimal number, such as an empty
            // string, so one bad element stops construction. A value that is already a BigDecimal
            // is used directly.
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    BuyingCommission = new BigDecimal(j2.toString());
                }
            } else if (j != null && j instanceof BigDecimal) {
                BuyingCommission = (BigDecimal) j;

            }
        }

        if (so.hasProperty("Discount")) {
            Object j = so.getProperty("Discount");

            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    Discount = new BigDecimal(j2.toString());
                }
            } else if (j != null && j instanceof BigDecimal) {
                Discount = (BigDecimal) j;

            }
        }

        if (so.hasProperty("GrossPrice")) {
            Object j = so.getProperty("GrossPrice");

            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    GrossPrice = new BigDecimal(j2.toString());
                }
            } else if (j != null && j instanceof BigDecimal) {
                GrossPrice = (BigDecimal) j;

            }
        }

        if (so.hasProperty("Margin")) {
            Object j = so.getProperty("Margin");

            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    Margin = new BigDecimal(j2.toString());
                }
            } else if (j != null && j instanceof BigDecimal) {
                Margin = (BigDecimal) j;

            }
        }
    }
}
