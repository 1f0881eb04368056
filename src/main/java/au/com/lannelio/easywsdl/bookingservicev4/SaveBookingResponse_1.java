/*
 * Models the outcome of saving a booking: a status, a customer reference, an itinerary number, a
 * message and the list of saved items, all in the data namespace. The two-argument constructor
 * reads each field by name from a parsed SoapObject and converts SoapPrimitive text to the field's
 * type. getPropertyCount, getPropertyInfo and getProperty expose the same five fields by index 0
 * to 4 for writing. Those three methods must keep the same order and count, or values would be
 * written under the wrong names.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SaveBookingResponse_1 extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Sent as text: getProperty writes its toString(), and the constructor parses it back with
     * fromString.
     */
    public Enums.BookingResponseStatus BookingStatus;
    public java.lang.String CustomerReferenceID;
    public Integer ItineraryID;
    public java.lang.String Message;
    /**
     * Starts as an empty list, so a reply without SavedItems still leaves a non-null list.
     */
    public ArrayOfBookingResponseData SavedItems = new ArrayOfBookingResponseData();

    public SaveBookingResponse_1() {
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                // The enum is handed out in its string form because getPropertyInfo declares index
                // 0 as a string.
                return BookingStatus != null ? BookingStatus.toString() : SoapPrimitive.NullSkip;
            case 1:
                return CustomerReferenceID != null ? CustomerReferenceID : SoapPrimitive.NullSkip;
            case 2:
                // An unset ItineraryID becomes NullSkip, not zero.
                return ItineraryID != null ? ItineraryID : SoapPrimitive.NullSkip;
            case 3:
                return Message != null ? Message : SoapPrimitive.NullSkip;
            case 4:
                // Because SavedItems starts non-null, this branch normally returns the list, even
                // when it is empty.
                return SavedItems != null ? SavedItems : SoapPrimitive.NullSkip;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled in getPropertyInfo and getProperty.
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BookingStatus";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CustomerReferenceID";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ItineraryID";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 4:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "SavedItems";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            default:
                break;
        }
    }

    public SaveBookingResponse_1(Object o, ExtendedSoapSerializationEnvelope soapSerializationEnvelope) {
        // A null source returns an object whose scalar fields are null and whose SavedItems is the
        // empty default.
        if (o == null) return;

        SoapObject inst = (SoapObject) o;

        // BookingStatus
        if (inst.hasProperty("BookingStatus")) {
            Object obj = inst.getProperty("BookingStatus");
            // Only an exact SoapPrimitive is parsed, and an already-built enum value is taken as
            // it is. Anything else leaves BookingStatus null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // A primitive with no text leaves BookingStatus null, the same as an absent
                // element.
                if (j.toString() != null) {
                    BookingStatus = Enums.BookingResponseStatus.fromString(j.toString());
                }
            } else if (obj != null && obj instanceof Enums.BookingResponseStatus) {
                BookingStatus = (Enums.BookingResponseStatus) obj;
            }
        }

        // CustomerReferenceID
        if (inst.hasProperty("CustomerReferenceID")) {
            Object obj = inst.getProperty("CustomerReferenceID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    CustomerReferenceID = j.toString();
                }
            } else if (obj != null && obj instanceof java.lang.String) {
                CustomerReferenceID = (java.lang.String) obj;
            }
        }

        // ItineraryID
        if (inst.hasProperty("ItineraryID")) {
            Object obj = inst.getProperty("ItineraryID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    // The primitive's text is parsed as a decimal number, so "42" gives 42. Text
                    // such as "4x2" throws NumberFormatException and aborts the constructor.
                    ItineraryID = Integer.valueOf(j.toString());
                }
            } else if (obj != null && obj instanceof Integer) {
                ItineraryID = (Integer) obj;
            }
        }

        // Message
        if (inst.hasProperty("Message")) {
            Object obj = inst.getProperty("Message");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null) {
                    Message = j.toString();
                }
            } else if (obj != null && obj instanceof java.lang.String) {
                Message = (java.lang.String) obj;
            }
        }

        // SavedItems
        if (inst.hasProperty("SavedItems")) {
            Object obj = inst.getProperty("SavedItems");
            // The raw child is passed, with the envelope, to the list's own constructor, which
            // replaces the empty default.
            SavedItems = new ArrayOfBookingResponseData(obj, soapSerializationEnvelope);
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {

    }

}
