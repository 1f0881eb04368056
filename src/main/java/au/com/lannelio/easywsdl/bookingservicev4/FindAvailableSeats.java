/*
 * A request wrapper for a seat-availability lookup, carrying one SeatAvailabilityRequest as its
 * single property, named request, in the tempuri namespace. The serializer reads it at index 0
 * through getPropertyCount, getPropertyInfo and getProperty. The two-argument constructor reads a
 * SoapObject back and delegates the nested element to the envelope.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FindAvailableSeats extends AttributeContainer implements KvmSerializable, Serializable {
    public SeatAvailabilityRequest request;

    public FindAvailableSeats() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            SeatAvailabilityRequest seatAvailabilityRequest = this.request;
            // A null request comes back as SoapPrimitive.NullSkip, so index 0 never yields null.
            return seatAvailabilityRequest == null ? SoapPrimitive.NullSkip : seatAvailabilityRequest;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * Only index 0 is described here, and other indexes leave the PropertyInfo unchanged;
     * getProperty likewise returns null for them.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = SeatAvailabilityRequest.class;
            propertyInfo.name = "request";
            propertyInfo.namespace = "http://tempuri.org/";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * A null input or a missing request element leaves request null. An input that is not a
     * SoapObject throws ClassCastException at the cast.
     */
    public FindAvailableSeats(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            SoapObject soapObject = (SoapObject) ((AttributeContainer) obj);
            if (soapObject.hasProperty("request")) {
                this.request = (SeatAvailabilityRequest) extendedSoapSerializationEnvelope.get(soapObject.getProperty("request"), SeatAvailabilityRequest.class);
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String str) {
    }
}
