/*
 * Wraps the result of the earn-partner-points-for-itinerary operation as one element,
 * EarnPartnerPointsForItineraryResult, which holds an EarnPartnerPointsForItineraryResponse_1. For
 * receiving, the constructor passes that element to the envelope's get method with the target
 * class and casts what comes back. For sending, the class exposes the same single property to
 * ksoap2. The no-argument constructor leaves the result null.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class EarnPartnerPointsForItineraryResponse extends AttributeContainer implements KvmSerializable, Serializable {
    public EarnPartnerPointsForItineraryResponse_1 EarnPartnerPointsForItineraryResult;

    public EarnPartnerPointsForItineraryResponse() {
    }

    @Override
    public Object getProperty(int i) {
        if (i != 0) {
            return null;
        }
        return this.EarnPartnerPointsForItineraryResult == null ? SoapPrimitive.NullSkip : this.EarnPartnerPointsForItineraryResult;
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
            // Declaring the nested class as the type, rather than a string, lets the serializer
            // treat the value as a complex object.
            propertyInfo.type = EarnPartnerPointsForItineraryResponse_1.class;
            propertyInfo.name = "EarnPartnerPointsForItineraryResult";
            propertyInfo.namespace = "http://tempuri.org/";
        }
    }

    public EarnPartnerPointsForItineraryResponse(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        // If the element is absent, the result stays null, and getProperty then returns SoapPrimitive.NullSkip for
        // it.
        if (soapObject.hasProperty("EarnPartnerPointsForItineraryResult")) {
            // The cast throws ClassCastException if get returns an object of another class.
            this.EarnPartnerPointsForItineraryResult = (EarnPartnerPointsForItineraryResponse_1) extendedSoapSerializationEnvelope.get(soapObject.getProperty("EarnPartnerPointsForItineraryResult"), EarnPartnerPointsForItineraryResponse_1.class);
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
