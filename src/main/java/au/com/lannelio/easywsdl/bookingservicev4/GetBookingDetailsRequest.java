/*
 * Carries the two lookup keys of the booking-details request in the urn:lannelio.com.au/data
 * namespace. getProperty and getPropertyInfo share one index order, with CustomerReferenceID at 0
 * and ItineraryID at 1, and getPropertyCount fixes the count at 2. The SoapObject constructor
 * fills the same fields by element name, parsing ItineraryID from its text.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetBookingDetailsRequest extends AttributeContainer implements
        KvmSerializable, Serializable {
    /**
     * Starts at 0, so a request built without setting it still sends 0 rather than leaving the
     * element out.
     */
    public Integer ItineraryID = 0;
    public String CustomerReferenceID;

    public GetBookingDetailsRequest() {
        super();
    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return this.CustomerReferenceID != null ? this.CustomerReferenceID
                    : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            // There is no NullSkip substitute here, so if ItineraryID is set to null, null is
            // returned.
            return this.ItineraryID;
        }
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties,
            PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomerReferenceID";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ItineraryID";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    public void setInnerText(String s) {
    }

    public String getInnerText() {
        return null;
    }

    public GetBookingDetailsRequest(Object soapObject,
            ExtendedSoapSerializationEnvelope __envelope) {
        super();
        // Null input, or missing elements, leave ItineraryID at its default of 0 and
        // CustomerReferenceID null.
        if (soapObject == null)
            return;
        SoapObject obj = (SoapObject) soapObject;

        if (obj.hasProperty("CustomerReferenceID")) {
            Object j1 = obj.getProperty("CustomerReferenceID");
            if (j1 != null) {
                if (j1.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j2 = (SoapPrimitive) j1;
                    if (j2.toString() != null) {
                        this.CustomerReferenceID = j2.toString();
                    }
                } else if (j1 instanceof String) {
                    this.CustomerReferenceID = (String) j1;
                }
            }
        }
        if (obj.hasProperty("ItineraryID")) {
            Object j3 = obj.getProperty("ItineraryID");
            if (j3 != null) {
                if (j3.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j4 = (SoapPrimitive) j3;
                    if (j4.toString() != null) {
                        // Text that is not an int, such as "12a" or an empty element, makes
                        // Integer.parseInt throw NumberFormatException and ends construction.
                        this.ItineraryID = Integer.parseInt(j4.toString());
                    }
                } else if (j3 instanceof Integer) {
                    this.ItineraryID = (Integer) j3;
                }
            }
        }
    }

}
