/*
 * Wraps the result of the EarnPointsForPartnerAccount call as a ksoap2 KvmSerializable with a
 * single property. Serialization goes index by index: getPropertyCount gives 1, getPropertyInfo
 * names index 0 in the tempuri namespace, and getProperty hands over the field. Parsing runs the
 * other way through the two-argument constructor, which asks the envelope to convert the nested
 * element.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EarnPointsForPartnerAccountResponse extends AttributeContainer implements KvmSerializable, Serializable {
    public EarnPartnerPointsForItineraryResponse_1 EarnPointsForPartnerAccountResult;

    public EarnPointsForPartnerAccountResponse() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            EarnPartnerPointsForItineraryResponse_1 earnPartnerPointsForItineraryResponse_1 = this.EarnPointsForPartnerAccountResult;
            // A null result comes back as SoapPrimitive.NullSkip, so index 0 never yields null.
            return earnPartnerPointsForItineraryResponse_1 == null ? SoapPrimitive.NullSkip : earnPartnerPointsForItineraryResponse_1;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = EarnPartnerPointsForItineraryResponse_1.class;
            propertyInfo.name = "EarnPointsForPartnerAccountResult";
            propertyInfo.namespace = "http://tempuri.org/";
        }
    }

    /**
     * Ignores its arguments, so the result changes only by assigning the field directly or through
     * the parsing constructor.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * Casts the input to SoapObject, so any other object throws ClassCastException. A null input
     * or a missing element leaves the result null. Conversion of the nested element is left to the
     * envelope's get, called with the target class.
     */
    public EarnPointsForPartnerAccountResponse(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            SoapObject soapObject = (SoapObject) ((AttributeContainer) obj);
            if (soapObject.hasProperty("EarnPointsForPartnerAccountResult")) {
                this.EarnPointsForPartnerAccountResult = (EarnPartnerPointsForItineraryResponse_1) extendedSoapSerializationEnvelope.get(soapObject.getProperty("EarnPointsForPartnerAccountResult"), EarnPartnerPointsForItineraryResponse_1.class);
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String str) {
    }
}
