package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Result contract with Message at index 0, ProviderUID at 1 and ResponseStatus at 2. These indexes
 * must match getPropertyInfo.
 */
public class EarnPartnerPointsForItineraryResponse_1 extends xe.a_2 implements g_2, Serializable {
    /**
     * Both constructors leave Message non-null. Only a caller that assigns null reaches the m_2.p
     * branch in getProperty.
     */
    public ArrayOfValidationResultData Message = new ArrayOfValidationResultData();
    public String ProviderUID;
    public Boolean ResponseStatus;

    public EarnPartnerPointsForItineraryResponse_1() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return this.Message == null ? m_2.p : this.Message;
        }
        if (i == 1) {
            return this.ProviderUID == null ? m_2.p : this.ProviderUID;
        }
        if (i != 2) {
            return null;
        }
        return this.ResponseStatus == null ? m_2.p : this.ResponseStatus;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        if (i == 0) {
            propertyInfo.v = k_2.h0;
            propertyInfo.b = "Message";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 1) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "ProviderUID";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 2) {
            propertyInfo.v = k_2.Z;
            propertyInfo.b = "ResponseStatus";
            propertyInfo.e = "urn:bookings.example/data";
        }
    }

    public EarnPartnerPointsForItineraryResponse_1(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object responseStatusValue;
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        // Message is replaced whenever the element is present, whatever its value. If the element
        // is absent, the instance from the field initialiser is kept.
        if (soapObject.o("Message")) {
            this.Message = new ArrayOfValidationResultData(soapObject.k("Message"), extendedSoapSerializationEnvelope);
        }
        if (soapObject.o("ProviderUID")) {
            Object providerUidValue = soapObject.k("ProviderUID");
            if (providerUidValue != null) {
                if (providerUidValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) providerUidValue;
                    if (soapPrimitive.toString() != null) {
                        this.ProviderUID = soapPrimitive.toString();
                    }
                } else if (providerUidValue instanceof String) {
                    this.ProviderUID = (String) providerUidValue;
                }
            }
        }
        // A missing or null status stays null, so callers cannot read its absence as false.
        if (soapObject.o("ResponseStatus") && (responseStatusValue = soapObject.k("ResponseStatus")) != null) {
            if (responseStatusValue.getClass().equals(m_2.class)) {
                m_2 soapPrimitive = (m_2) responseStatusValue;
                if (soapPrimitive.toString() != null) {
                    // Only "true", in any letter case, gives TRUE. Text such as "1" gives FALSE.
                    this.ResponseStatus = new Boolean(soapPrimitive.toString());
                }
            } else if (responseStatusValue instanceof Boolean) {
                this.ResponseStatus = (Boolean) responseStatusValue;
            }
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
