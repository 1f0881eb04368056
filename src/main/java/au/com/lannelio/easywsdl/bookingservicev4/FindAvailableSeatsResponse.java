package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Response wrapper with one property, FindAvailableSeatsResult at index 0; getPropertyCount must
 * stay 1 to match.
 */
public class FindAvailableSeatsResponse extends a_2 implements g_2, Serializable {
    public SeatAvailabilityResponse FindAvailableSeatsResult;

    public FindAvailableSeatsResponse() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            SeatAvailabilityResponse seatAvailabilityResponse = this.FindAvailableSeatsResult;
            // A null result comes back as m_2.p, so index 0 never yields null.
            return seatAvailabilityResponse == null ? m_2.p : seatAvailabilityResponse;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        if (i == 0) {
            propertyInfo.v = SeatAvailabilityResponse.class;
            propertyInfo.b = "FindAvailableSeatsResult";
            propertyInfo.e = "http://tempuri.org/";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * With a null obj the result stays null; otherwise the envelope builds it as
     * SeatAvailabilityResponse.
     */
    public FindAvailableSeatsResponse(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            l_2 soapObject = (l_2) ((a_2) obj);
            if (soapObject.o("FindAvailableSeatsResult")) {
                this.FindAvailableSeatsResult = (SeatAvailabilityResponse) extendedSoapSerializationEnvelope.get(soapObject.k("FindAvailableSeatsResult"), SeatAvailabilityResponse.class);
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String str) {
    }
}
