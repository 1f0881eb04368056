/*
 * Wraps an EarnPointsForPartnerAccountRequest as the single request element of the
 * earn-points-for-partner-account operation. getPropertyInfo declares that element with the
 * request class as its type, so ksoap2 writes the nested object through that object's own property
 * methods. getProperty returns the request, or NullSkip when it is unset. The two-argument
 * constructor does the reverse through the envelope's get method.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class EarnPointsForPartnerAccount extends AttributeContainer implements KvmSerializable, Serializable {
    public EarnPointsForPartnerAccountRequest request;

    public EarnPointsForPartnerAccount() {
    }

    @Override
    public Object getProperty(int i) {
        if (i != 0) {
            return null;
        }
        return this.request == null ? SoapPrimitive.NullSkip : this.request;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = EarnPointsForPartnerAccountRequest.class;
            propertyInfo.name = "request";
            propertyInfo.namespace = "http://tempuri.org/";
        }
    }

    public EarnPointsForPartnerAccount(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        if (soapObject.hasProperty("request")) {
            // The envelope's result is cast to the request class. A missing element leaves request
            // null.
            this.request = (EarnPointsForPartnerAccountRequest) extendedSoapSerializationEnvelope.get(soapObject.getProperty("request"), EarnPointsForPartnerAccountRequest.class);
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
