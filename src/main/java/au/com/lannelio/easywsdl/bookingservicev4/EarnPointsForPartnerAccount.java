package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Wrapper holding one EarnPointsForPartnerAccountRequest under the element "request".
 */
public class EarnPointsForPartnerAccount extends xe.a_2 implements g_2, Serializable {
    public EarnPointsForPartnerAccountRequest request;

    public EarnPointsForPartnerAccount() {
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
            propertyInfo.v = EarnPointsForPartnerAccountRequest.class;
            propertyInfo.b = "request";
            propertyInfo.e = "http://tempuri.org/";
        }
    }

    public EarnPointsForPartnerAccount(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        // If the element is absent, request stays null. If it is present, the envelope converts it
        // to the request type.
        if (soapObject.o("request")) {
            this.request = (EarnPointsForPartnerAccountRequest) extendedSoapSerializationEnvelope.get(soapObject.k("request"), EarnPointsForPartnerAccountRequest.class);
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
