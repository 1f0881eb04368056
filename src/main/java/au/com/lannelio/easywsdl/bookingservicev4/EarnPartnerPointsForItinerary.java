package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Wrapper holding one nested request under the element "request". It uses a different namespace
 * from the request's own fields.
 */
public class EarnPartnerPointsForItinerary extends xe.a_2 implements g_2, Serializable {
    public EarnPartnerPointsForItineraryRequest request;

    public EarnPartnerPointsForItinerary() {
    }

    @Override
    public Object getProperty(int i) {
        if (i != 0) {
            return null;
        }
        return this.request == null ? m_2.p : this.request;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        if (i == 0) {
            propertyInfo.v = EarnPartnerPointsForItineraryRequest.class;
            propertyInfo.b = "request";
            propertyInfo.e = "http://tempuri.org/";
        }
    }

    public EarnPartnerPointsForItinerary(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        // If the element is absent, the request stays null. If it is present, the envelope
        // converts it to the request type.
        if (soapObject.o("request")) {
            this.request = (EarnPartnerPointsForItineraryRequest) extendedSoapSerializationEnvelope.get(soapObject.k("request"), EarnPartnerPointsForItineraryRequest.class);
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
