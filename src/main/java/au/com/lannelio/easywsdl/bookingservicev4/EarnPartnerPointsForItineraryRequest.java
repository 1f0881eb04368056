package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Property indexes are CustomerReferenceID 0, ItineraryID 1 and PartnerCode 2. This differs from
 * the declaration order. getProperty and getPropertyInfo must agree on these indexes.
 */
public class EarnPartnerPointsForItineraryRequest extends xe.a_2 implements g_2, Serializable {
    public String PartnerCode;
    public String CustomerReferenceID = null;
    /**
     * Defaults to 0, so an itinerary ID is sent even when it was never set or was absent on input.
     */
    public Integer ItineraryID = 0;

    public EarnPartnerPointsForItineraryRequest() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return this.CustomerReferenceID == null ? m_2.p : this.CustomerReferenceID;
        }
        if (i == 1) {
            // Returned as it is and never replaced by m_2.p. It is null only if a caller assigns
            // null.
            return this.ItineraryID;
        }
        if (i != 2) {
            return null;
        }
        return this.PartnerCode == null ? m_2.p : this.PartnerCode;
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
            propertyInfo.v = k_2.z;
            propertyInfo.b = "CustomerReferenceID";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 1) {
            // Index 1 is the only entry typed k_2.X.
            propertyInfo.v = k_2.X;
            propertyInfo.b = "ItineraryID";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 2) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "PartnerCode";
            propertyInfo.e = "urn:bookings.example/data";
        }
    }

    public EarnPartnerPointsForItineraryRequest(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object itineraryIdValue;
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        if (soapObject.o("CustomerReferenceID")) {
            Object customerReferenceIdValue = soapObject.k("CustomerReferenceID");
            if (customerReferenceIdValue != null) {
                if (customerReferenceIdValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) customerReferenceIdValue;
                    if (soapPrimitive.toString() != null) {
                        this.CustomerReferenceID = soapPrimitive.toString();
                    }
                } else if (customerReferenceIdValue instanceof String) {
                    this.CustomerReferenceID = (String) customerReferenceIdValue;
                }
            }
        }
        // A missing or null element keeps the default 0, not null.
        if (soapObject.o("ItineraryID") && (itineraryIdValue = soapObject.k("ItineraryID")) != null) {
            // A value that is neither an exact m_2 nor an Integer, such as a Long, also keeps the
            // default 0.
            if (itineraryIdValue.getClass().equals(m_2.class)) {
                m_2 soapPrimitive = (m_2) itineraryIdValue;
                if (soapPrimitive.toString() != null) {
                    this.ItineraryID = androidx.fragment.app.a_2.a(soapPrimitive);
                }
            } else if (itineraryIdValue instanceof Integer) {
                this.ItineraryID = (Integer) itineraryIdValue;
            }
        }
        if (soapObject.o("PartnerCode")) {
            Object partnerCodeValue = soapObject.k("PartnerCode");
            if (partnerCodeValue != null) {
                if (partnerCodeValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) partnerCodeValue;
                    if (soapPrimitive.toString() != null) {
                        this.PartnerCode = soapPrimitive.toString();
                    }
                } else if (partnerCodeValue instanceof String) {
                    this.PartnerCode = (String) partnerCodeValue;
                }
            }
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
