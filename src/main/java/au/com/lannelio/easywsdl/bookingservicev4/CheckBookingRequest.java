/*
 * Maps the identifiers of a booking check to and from ksoap2 SOAP objects. The constructor reads
 * each field by name, regardless of element order, and getProperty and getPropertyInfo write them
 * at fixed indexes.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Identifies the booking to check. Index 0 is ItineraryID and index 1 is ProviderReferenceNumber,
 * both in urn:lannelio.com.au/data.
 */
public class CheckBookingRequest extends AttributeContainer implements KvmSerializable, Serializable  {

	public Integer ItineraryID;
	public String ProviderReferenceNumber;

	/**
	 * Stores no inner text; setInnerText is empty.
	 */
	public String getInnerText() {
        return null;
    }

    public void setInnerText(String s)
    {
    }

	/**
	 * CheckBookingRequest
	 */
	public CheckBookingRequest() {
	}

	public CheckBookingRequest(Object obj, ExtendedSoapSerializationEnvelope __envelope) {

		if (obj == null) {
			return;
		}
		// Throws ClassCastException if obj is not a SoapObject.
		SoapObject _wsSoapObject = (SoapObject) obj;
		if (_wsSoapObject.hasProperty("ItineraryID")) {
			Object result = _wsSoapObject.getProperty("ItineraryID");
			if (result != null) {
				// Exact class match, so a SoapPrimitive subclass is not parsed and the field stays
				// null.
				if (result.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) result;
					if (j.toString() != null) {
						// Integer.valueOf needs plain decimal text: "42" gives 42, while "42a" or
						// an empty string throws NumberFormatException and aborts construction.
						ItineraryID = Integer.valueOf(j.toString());
					}
				}
				else if (result instanceof Integer) {
					// Covers an envelope that has already decoded the value to an Integer.
					ItineraryID = (Integer) result;
				}
			}
		}
		if (_wsSoapObject.hasProperty("ProviderReferenceNumber")) {
			Object result = _wsSoapObject.getProperty("ProviderReferenceNumber");
			if (result != null) {
				if (result.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) result;
					if (j.toString() != null) {
						ProviderReferenceNumber = j.toString();
					}
				}
				else if (result instanceof String) {
					ProviderReferenceNumber = (String) result;
				}
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			// Both fields write a nil element when null, so the request always carries two
			// elements.
			return ItineraryID != null ? ItineraryID : SoapPrimitive.NullNilElement;
		}
		else if (propertyIndex == 1) {
			return ProviderReferenceNumber != null ? ProviderReferenceNumber : SoapPrimitive.NullNilElement;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			// INTEGER_CLASS matches the Integer returned at index 0.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ItineraryID";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ProviderReferenceNumber";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
