package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * SOAP wrapper with a single property at index 0; getProperty, getPropertyInfo and
 * getPropertyCount must agree on that one index.
 */
public class EarnPointsForPartnerAccountResponse extends a_2 implements g_2, Serializable {
    public EarnPartnerPointsForItineraryResponse_1 EarnPointsForPartnerAccountResult;

    public EarnPointsForPartnerAccountResponse() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            EarnPartnerPointsForItineraryResponse_1 earnPartnerPointsForItineraryResponse_1 = this.EarnPointsForPartnerAccountResult;
            // A null result comes back as m_2.p, so index 0 never yields null.
            return earnPartnerPointsForItineraryResponse_1 == null ? m_2.p : earnPartnerPointsForItineraryResponse_1;
        }
        // Any index other than 0 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        if (i == 0) {
            propertyInfo.v = EarnPartnerPointsForItineraryResponse_1.class;
            propertyInfo.b = "EarnPointsForPartnerAccountResult";
            propertyInfo.e = "http://tempuri.org/";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * With a null obj the result stays null; otherwise the envelope builds the nested value as
     * EarnPartnerPointsForItineraryResponse_1.
     */
    public EarnPointsForPartnerAccountResponse(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            l_2 soapObject = (l_2) ((a_2) obj);
            if (soapObject.o("EarnPointsForPartnerAccountResult")) {
                this.EarnPointsForPartnerAccountResult = (EarnPartnerPointsForItineraryResponse_1) extendedSoapSerializationEnvelope.get(soapObject.k("EarnPointsForPartnerAccountResult"), EarnPartnerPointsForItineraryResponse_1.class);
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String str) {
    }
}
