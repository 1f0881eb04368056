package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Request with six fields at indexes 0 to 5, in field-name order. These must match getPropertyInfo
 * and the count of 6.
 */
public class EarnPointsForPartnerAccountRequest extends xe.a_2 implements g_2, Serializable {
    public String CardNumber = null;
    public String CustomerReferenceID = null;
    public Date DateOfBirth;
    /**
     * Defaults to 0, so ItineraryID is sent even when it was never set.
     */
    public Integer ItineraryID = 0;
    public String PartnerCode;
    public String Postcode;

    public EarnPointsForPartnerAccountRequest() {
    }

    @Override
    public Object getProperty(int i) {
        // Null strings here are returned as m_2.v, not the m_2.p used by the other contracts in
        // this package. Keep each index consistent with that.
        if (i == 0) {
            return this.CardNumber == null ? m_2.v : this.CardNumber;
        }
        if (i == 1) {
            return this.CustomerReferenceID == null ? m_2.v : this.CustomerReferenceID;
        }
        if (i == 2) {
            // Returned as it is, with no substitute value. A null date comes back as null.
            return this.DateOfBirth;
        }
        if (i == 3) {
            return this.ItineraryID;
        }
        if (i == 4) {
            return this.PartnerCode == null ? m_2.v : this.PartnerCode;
        }
        // Any index outside 0 to 5 yields null.
        if (i != 5) {
            return null;
        }
        return this.Postcode == null ? m_2.v : this.Postcode;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        if (i == 0) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "CardNumber";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 1) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "CustomerReferenceID";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 2) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "DateOfBirth";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 3) {
            // Index 3 is the only entry typed k_2.X.
            propertyInfo.v = k_2.X;
            propertyInfo.b = "ItineraryID";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 4) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "PartnerCode";
            propertyInfo.e = "urn:bookings.example/data";
        }
        if (i == 5) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "Postcode";
            propertyInfo.e = "urn:bookings.example/data";
        }
    }

    /**
     * Null input leaves every field at its default: the strings and the date stay null, and
     * ItineraryID stays 0.
     */
    public EarnPointsForPartnerAccountRequest(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object itineraryIdValue;
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        if (soapObject.o("CardNumber")) {
            Object cardNumberValue = soapObject.k("CardNumber");
            if (cardNumberValue != null) {
                // This is an exact class match, so a subclass of m_2 that is not a String is
                // dropped and the field stays null. The same applies to each field below.
                if (cardNumberValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) cardNumberValue;
                    if (soapPrimitive.toString() != null) {
                        this.CardNumber = soapPrimitive.toString();
                    }
                } else if (cardNumberValue instanceof String) {
                    this.CardNumber = (String) cardNumberValue;
                }
            }
        }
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
        if (soapObject.o("DateOfBirth")) {
            Object dateOfBirthValue = soapObject.k("DateOfBirth");
            if (dateOfBirthValue != null) {
                if (dateOfBirthValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) dateOfBirthValue;
                    if (soapPrimitive.toString() != null) {
                        // Text dates go through Helper.ConvertFromWebService. A value that is
                        // already a Date is taken as it is.
                        this.DateOfBirth = Helper.ConvertFromWebService(soapPrimitive.toString());
                    }
                } else if (dateOfBirthValue instanceof Date) {
                    this.DateOfBirth = (Date) dateOfBirthValue;
                }
            }
        }
        // A missing or null element keeps the default 0. A value that is neither an exact m_2 nor
        // an Integer is ignored.
        if (soapObject.o("ItineraryID") && (itineraryIdValue = soapObject.k("ItineraryID")) != null) {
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
        if (soapObject.o("Postcode")) {
            Object postcodeValue = soapObject.k("Postcode");
            if (postcodeValue != null) {
                if (postcodeValue.getClass().equals(m_2.class)) {
                    m_2 soapPrimitive = (m_2) postcodeValue;
                    if (soapPrimitive.toString() != null) {
                        this.Postcode = soapPrimitive.toString();
                    }
                } else if (postcodeValue instanceof String) {
                    this.Postcode = (String) postcodeValue;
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
