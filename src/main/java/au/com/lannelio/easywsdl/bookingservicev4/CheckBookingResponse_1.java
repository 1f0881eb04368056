/*
 * Carries the outcome of a booking check: its status, error text, itinerary ID and the
 * per-provider booking responses. The constructor looks up each field by name, so XML order does
 * not matter. It converts text to an enum or integer where needed and builds the nested list with
 * that type's own parsing constructor. For writing, getProperty and getPropertyInfo share one
 * index order: 0 BookingStatus, 1 ErrorDescription, 2 ItineraryID, 3 ProviderBookingResponses. The
 * enum goes out in its string form.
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

public class CheckBookingResponse_1 extends AttributeContainer implements KvmSerializable, Serializable  {

	public Integer ItineraryID;
	public Enums.BookingResponseStatus BookingStatus;
	public String ErrorDescription;
	/**
	 * Starts as an empty array, so a response without the list still gives a non-null, empty
	 * collection.
	 */
	public ArrayOfBookingResponseData ProviderBookingResponses = new ArrayOfBookingResponseData();

	public String getInnerText() {
        return null;
    }

    public void setInnerText(String s)
    {
    }

	/**
	 * CheckBookingResponse_1
	 */
	public CheckBookingResponse_1() {
	}

	public CheckBookingResponse_1(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
		if (obj == null) {
			return;
		}
		// Throws ClassCastException for any obj that is not a SoapObject.
		SoapObject _wsSoapObject = (SoapObject) obj;
		if (_wsSoapObject.hasProperty("BookingStatus")) {
			Object result = _wsSoapObject.getProperty("BookingStatus");
			if (result != null) {
				if (result.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) result;
					if (j.toString() != null) {
						// Converting the text is left to the enum's own fromString.
						BookingStatus = Enums.BookingResponseStatus.fromString(j.toString());
					}
				}
				else if (result instanceof Enums.BookingResponseStatus) {
					BookingStatus = (Enums.BookingResponseStatus) result;
				}
			}
		}
		if (_wsSoapObject.hasProperty("ErrorDescription")) {
			Object result = _wsSoapObject.getProperty("ErrorDescription");
			if (result != null) {
				if (result.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) result;
					if (j.toString() != null) {
						ErrorDescription = j.toString();
					}
				}
				else if (result instanceof String) {
					ErrorDescription = (String) result;
				}
			}
		}
		if (_wsSoapObject.hasProperty("ItineraryID")) {
			Object result = _wsSoapObject.getProperty("ItineraryID");
			if (result != null) {
				if (result.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) result;
					if (j.toString() != null) {
						// Non-numeric text such as "12x" makes Integer.valueOf throw
						// NumberFormatException, while "12" gives 12.
						ItineraryID = Integer.valueOf(j.toString());
					}
				}
				else if (result instanceof Integer) {
					ItineraryID = (Integer) result;
				}
			}
		}
		if (_wsSoapObject.hasProperty("ProviderBookingResponses")) {
			Object newObj = _wsSoapObject.getProperty("ProviderBookingResponses");
			// Replaces the empty default whenever the element is present, passing its raw value
			// on.
			ProviderBookingResponses = new ArrayOfBookingResponseData(newObj, __envelope);
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			// The enum is sent as its toString text, matching the STRING_CLASS type given for
			// index 0.
			return BookingStatus != null ? BookingStatus.toString() : SoapPrimitive.NullNilElement;
		}
		else if (propertyIndex == 1) {
			return ErrorDescription != null ? ErrorDescription : SoapPrimitive.NullNilElement;
		}
		else if (propertyIndex == 2) {
			return ItineraryID != null ? ItineraryID : SoapPrimitive.NullNilElement;
		}
		else if (propertyIndex == 3) {
			// Only this list is left out when null; the other three fields become nil elements.
			return ProviderBookingResponses != null ? ProviderBookingResponses : SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Four properties, indexes 0 to 3; any other index yields null here and no metadata below.
		return 4;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BookingStatus";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ErrorDescription";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ItineraryID";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ProviderBookingResponses";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
