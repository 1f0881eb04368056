package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Wrapper carrying the result under EarnPartnerPointsForItineraryResult. It uses a different
 * namespace from the result's own fields.
 */
public class EarnPartnerPointsForItineraryResponse extends xe.a_2 implements g_2, Serializable {
    public EarnPartnerPointsForItineraryResponse_1 EarnPartnerPointsForItineraryResult;

    public EarnPartnerPointsForItineraryResponse() {
    }

    @Override
    public Object getProperty(int i) {
        if (i != 0) {
            return null;
        }
        return this.EarnPartnerPointsForItineraryResult == null ? m_2.p : this.EarnPartnerPointsForItineraryResult;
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
            propertyInfo.v = EarnPartnerPointsForItineraryResponse_1.class;
            propertyInfo.b = "EarnPartnerPointsForItineraryResult";
            propertyInfo.e = "http://tempuri.org/";
        }
    }

    public EarnPartnerPointsForItineraryResponse(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        // If the element is absent, the result stays null, and getProperty then returns m_2.p for
        // it.
        if (soapObject.o("EarnPartnerPointsForItineraryResult")) {
            this.EarnPartnerPointsForItineraryResult = (EarnPartnerPointsForItineraryResponse_1) extendedSoapSerializationEnvelope.get(soapObject.k("EarnPartnerPointsForItineraryResult"), EarnPartnerPointsForItineraryResponse_1.class);
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
