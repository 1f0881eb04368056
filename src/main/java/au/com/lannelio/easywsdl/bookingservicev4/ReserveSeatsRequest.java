/*
 * Carries the quote identifier for a seat reservation as one string element, QuoteId, in the data
 * namespace. The two-argument constructor fills it from a parsed SoapObject and accepts either a
 * SoapPrimitive or a plain String. The three KvmSerializable methods describe that one value at
 * index 0 for writing.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReserveSeatsRequest extends AttributeContainer implements KvmSerializable, Serializable {

    public String QuoteId;

    public ReserveSeatsRequest() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "QuoteId";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            default:
                break;
        }
    }

    public ReserveSeatsRequest(Object o, ExtendedSoapSerializationEnvelope soapSerializationEnvelope) {
        if (o == null) return;

        SoapObject inst = (SoapObject) o;

        // QuoteId
        if (inst.hasProperty("QuoteId")) {
            Object obj = inst.getProperty("QuoteId");
            // The exact-class check means a SoapPrimitive subclass matches neither branch and
            // leaves QuoteId null. A primitive whose text is null also leaves QuoteId null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    QuoteId = j.toString();
                }
            } else if (obj != null && obj instanceof java.lang.String) {
                QuoteId = (java.lang.String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                // With no QuoteId, for example after the constructor found no QuoteId child, index
                // 0 yields NullSkip instead of null.
                return QuoteId != null ? QuoteId : SoapPrimitive.NullSkip;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

}
