/*
 * A response wrapper for the seat-availability lookup, holding one SeatAvailabilityResponse under
 * the element FindAvailableSeatsResult in the tempuri namespace. When sending, index 0 is the only
 * property. When receiving, the two-argument constructor takes the parsed SoapObject and lets the
 * envelope convert the nested result to the target class.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FindAvailableSeatsResponse extends AttributeContainer implements KvmSerializable, Serializable {
    public SeatAvailabilityResponse FindAvailableSeatsResult;

    public FindAvailableSeatsResponse() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            SeatAvailabilityResponse seatAvailabilityResponse = this.FindAvailableSeatsResult;
            // A null result comes back as SoapPrimitive.NullSkip, so index 0 never yields null.
            return seatAvailabilityResponse == null ? SoapPrimitive.NullSkip : seatAvailabilityResponse;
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
            propertyInfo.type = SeatAvailabilityResponse.class;
            propertyInfo.name = "FindAvailableSeatsResult";
            propertyInfo.namespace = "http://tempuri.org/";
        }
    }

    /**
     * Ignores its arguments, so a result is set only by the parsing constructor or by assigning
     * the field directly.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * A null input, or a response without the result element, leaves the field null. Any input
     * other than a SoapObject throws ClassCastException at the cast.
     */
    public FindAvailableSeatsResponse(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            SoapObject soapObject = (SoapObject) ((AttributeContainer) obj);
            if (soapObject.hasProperty("FindAvailableSeatsResult")) {
                this.FindAvailableSeatsResult = (SeatAvailabilityResponse) extendedSoapSerializationEnvelope.get(soapObject.getProperty("FindAvailableSeatsResult"), SeatAvailabilityResponse.class);
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String str) {
    }
}
