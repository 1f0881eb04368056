/*
 * Carries a request to earn points on a partner account: card number, customer reference, date of
 * birth, itinerary number, partner code and postcode. For sending, getPropertyCount,
 * getPropertyInfo and getProperty describe six indexes, 0 to 5, in declaration order, so all three
 * methods must change together. For receiving, the two-argument constructor reads each element by
 * name from a SoapObject and converts text to a String, to a Date through
 * Helper.ConvertFromWebService, or to an int through Integer.parseInt. String fields left null are
 * sent as nil elements rather than omitted.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class EarnPointsForPartnerAccountRequest extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * CardNumber and CustomerReferenceID start null explicitly, which is the same as the implicit
     * default of the other strings.
     */
    public String CardNumber = null;
    public String CustomerReferenceID = null;
    /**
     * This is the only field that goes through Helper.ConvertFromWebService on receipt. When sent,
     * it is the Date object itself.
     */
    public Date DateOfBirth;
    /**
     * Defaults to 0, so the value sent for index 3 is 0 unless a caller sets another number.
     */
    public Integer ItineraryID = 0;
    public String PartnerCode;
    public String Postcode;

    public EarnPointsForPartnerAccountRequest() {
    }

    @Override
    public Object getProperty(int i) {
        // Null strings here are returned as SoapPrimitive.NullNilElement, not the SoapPrimitive.NullSkip used by the other contracts in
        // this package. Keep each index consistent with that.
        if (i == 0) {
            return this.CardNumber == null ? SoapPrimitive.NullNilElement : this.CardNumber;
        }
        if (i == 1) {
            return this.CustomerReferenceID == null ? SoapPrimitive.NullNilElement : this.CustomerReferenceID;
        }
        if (i == 2) {
            // Returned as the Date object, or as plain null when unset. No NullNilElement stands
            // in for it.
            return this.DateOfBirth;
        }
        if (i == 3) {
            // Returned as its Integer, which is 0 by default.
            return this.ItineraryID;
        }
        if (i == 4) {
            return this.PartnerCode == null ? SoapPrimitive.NullNilElement : this.PartnerCode;
        }
        if (i != 5) {
            return null;
        }
        return this.Postcode == null ? SoapPrimitive.NullNilElement : this.Postcode;
    }

    @Override
    public int getPropertyCount() {
        // Covers indexes 0 to 5. Raising this count without matching branches in getProperty and
        // getPropertyInfo would give the serializer a null value and an unfilled PropertyInfo for
        // the new index.
        return 6;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CardNumber";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CustomerReferenceID";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            // Declared with the string type, while getProperty supplies the Date object for this
            // index.
            propertyInfo.name = "DateOfBirth";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 3) {
            // Index 3 is the only entry typed PropertyInfo.INTEGER_CLASS.
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "ItineraryID";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 4) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "PartnerCode";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 5) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Postcode";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
    }

    public EarnPointsForPartnerAccountRequest(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object itineraryIdValue;
        if (obj == null) {
            return;
        }
        // Each element is looked up by name, so the order of elements in the received message does
        // not matter.
        SoapObject soapObject = (SoapObject) obj;
        if (soapObject.hasProperty("CardNumber")) {
            Object cardNumberValue = soapObject.getProperty("CardNumber");
            if (cardNumberValue != null) {
                // This is an exact class match, so a subclass of SoapPrimitive that is not a String is
                // dropped and the field stays null. The same applies to each field below.
                if (cardNumberValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) cardNumberValue;
                    if (soapPrimitive.toString() != null) {
                        this.CardNumber = soapPrimitive.toString();
                    }
                } else if (cardNumberValue instanceof String) {
                    this.CardNumber = (String) cardNumberValue;
                }
            }
        }
        if (soapObject.hasProperty("CustomerReferenceID")) {
            Object customerReferenceIdValue = soapObject.getProperty("CustomerReferenceID");
            if (customerReferenceIdValue != null) {
                if (customerReferenceIdValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) customerReferenceIdValue;
                    if (soapPrimitive.toString() != null) {
                        this.CustomerReferenceID = soapPrimitive.toString();
                    }
                } else if (customerReferenceIdValue instanceof String) {
                    this.CustomerReferenceID = (String) customerReferenceIdValue;
                }
            }
        }
        if (soapObject.hasProperty("DateOfBirth")) {
            Object dateOfBirthValue = soapObject.getProperty("DateOfBirth");
            if (dateOfBirthValue != null) {
                if (dateOfBirthValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) dateOfBirthValue;
                    if (soapPrimitive.toString() != null) {
                        // Text conversion is left to Helper.ConvertFromWebService, and whatever it
                        // returns, null included, becomes DateOfBirth.
                        this.DateOfBirth = Helper.ConvertFromWebService(soapPrimitive.toString());
                    }
                } else if (dateOfBirthValue instanceof Date) {
                    this.DateOfBirth = (Date) dateOfBirthValue;
                }
            }
        }
        // A missing or null element keeps the default 0. A value that is neither an exact SoapPrimitive nor
        // an Integer is ignored.
        if (soapObject.hasProperty("ItineraryID") && (itineraryIdValue = soapObject.getProperty("ItineraryID")) != null) {
            if (itineraryIdValue.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) itineraryIdValue;
                if (soapPrimitive.toString() != null) {
                    // Plain decimal text such as 4821 becomes 4821. Text with a fraction or
                    // spaces, or a value above 2147483647, throws NumberFormatException out of the
                    // constructor, so no object is built.
                    this.ItineraryID = Integer.parseInt(soapPrimitive.toString());
                }
            } else if (itineraryIdValue instanceof Integer) {
                this.ItineraryID = (Integer) itineraryIdValue;
            }
        }
        if (soapObject.hasProperty("PartnerCode")) {
            Object partnerCodeValue = soapObject.getProperty("PartnerCode");
            if (partnerCodeValue != null) {
                if (partnerCodeValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) partnerCodeValue;
                    if (soapPrimitive.toString() != null) {
                        this.PartnerCode = soapPrimitive.toString();
                    }
                } else if (partnerCodeValue instanceof String) {
                    this.PartnerCode = (String) partnerCodeValue;
                }
            }
        }
        // Follows the same rule as the other strings: an exact SoapPrimitive's text or a String is
        // kept, and anything else leaves Postcode null.
        if (soapObject.hasProperty("Postcode")) {
            Object postcodeValue = soapObject.getProperty("Postcode");
            if (postcodeValue != null) {
                if (postcodeValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) postcodeValue;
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
