/*
 * Holds the data for earning partner points on an itinerary: a customer reference, an itinerary
 * number and a partner code. getPropertyInfo and getProperty list them in the order
 * CustomerReferenceID, ItineraryID, PartnerCode, which is the order ksoap2 writes them in and
 * differs from the field declaration order. The two-argument constructor reads the same elements
 * by name from a received SoapObject, so the order of elements in the received message does not
 * matter.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class EarnPartnerPointsForItineraryRequest extends AttributeContainer implements KvmSerializable, Serializable {
    public String PartnerCode;
    /**
     * The explicit null is the same as the implicit default. An unset reference is left out of the
     * outgoing message.
     */
    public String CustomerReferenceID = null;
    /**
     * Defaults to 0, so a request built without setting it, or one received without this element,
     * carries itinerary 0.
     */
    public Integer ItineraryID = 0;

    public EarnPartnerPointsForItineraryRequest() {
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return this.CustomerReferenceID == null ? SoapPrimitive.NullSkip : this.CustomerReferenceID;
        }
        if (i == 1) {
            // Returned as it is and never replaced by SoapPrimitive.NullSkip. It is null only if a caller assigns
            // null.
            return this.ItineraryID;
        }
        if (i != 2) {
            return null;
        }
        return this.PartnerCode == null ? SoapPrimitive.NullSkip : this.PartnerCode;
    }

    @Override
    public int getPropertyCount() {
        // Covers indexes 0 to 2. getPropertyInfo assigns those indexes in the same order as
        // getProperty, which is not the field declaration order.
        return 3;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CustomerReferenceID";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 1) {
            // Index 1 is the only entry typed PropertyInfo.INTEGER_CLASS.
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "ItineraryID";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
        if (i == 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "PartnerCode";
            propertyInfo.namespace = "urn:bookings.example/data";
        }
    }

    public EarnPartnerPointsForItineraryRequest(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object itineraryIdValue;
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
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
        if (soapObject.hasProperty("ItineraryID") && (itineraryIdValue = soapObject.getProperty("ItineraryID")) != null) {
            // A value that is neither an exact SoapPrimitive nor an Integer, such as a Long, also keeps the
            // default 0.
            if (itineraryIdValue.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) itineraryIdValue;
                if (soapPrimitive.toString() != null) {
                    // parseInt accepts only plain decimal text. For example, 1234 gives 1234,
                    // while 12.0, empty text or a value beyond the Integer range throws
                    // NumberFormatException out of the constructor.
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
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
