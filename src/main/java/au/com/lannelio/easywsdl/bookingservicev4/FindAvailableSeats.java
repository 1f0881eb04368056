package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class FindAvailableSeats extends a_2 implements g_2, Serializable {
    public SeatAvailabilityRequest request;

    public FindAvailableSeats() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            SeatAvailabilityRequest seatAvailabilityRequest = this.request;
            // A null request comes back as m_2.p, so index 0 never yields null.
            return seatAvailabilityRequest == null ? m_2.p : seatAvailabilityRequest;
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
            propertyInfo.v = SeatAvailabilityRequest.class;
            propertyInfo.b = "request";
            propertyInfo.e = "http://tempuri.org/";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * With a null obj the request stays null; otherwise the envelope builds it as
     * SeatAvailabilityRequest.
     */
    public FindAvailableSeats(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            l_2 soapObject = (l_2) ((a_2) obj);
            if (soapObject.o("request")) {
                this.request = (SeatAvailabilityRequest) extendedSoapSerializationEnvelope.get(soapObject.k("request"), SeatAvailabilityRequest.class);
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String str) {
    }
}
