/*
 * Carries the quote identifier for an availability check and converts it to and from a ksoap2
 * SoapObject, as one property at index 0.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckAvailabilityRequest extends AttributeContainer implements KvmSerializable, Serializable {

	public String QuoteID;

	/**
	 * Returns no inner text, and setInnerText drops its input; the quote ID travels only as a
	 * child property.
	 */
	public String getInnerText() {
        return null;
    }

    public void setInnerText(String s)
    {
    }

	/**
	 * CheckAvailabilityRequest
	 */
	public CheckAvailabilityRequest() {
	}

	public CheckAvailabilityRequest(Object obj, ExtendedSoapSerializationEnvelope __envelope) {

		if (obj == null) {
			return;
		}
		SoapObject _wsSoapObject = (SoapObject) obj;
		if (_wsSoapObject.hasProperty("QuoteID")) {
			Object result = _wsSoapObject.getProperty("QuoteID");
			if (result != null) {
				// Exact class match: a SoapPrimitive subclass is neither this class nor a String,
				// so QuoteID stays null.
				if (result.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) result;
					if (j.toString() != null) {
						QuoteID = j.toString();
					}
				}
				else if (result instanceof String) {
					QuoteID = (String) result;
				}
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			// A null QuoteID is left out of the message (NullSkip) rather than written as nil.
			return QuoteID != null ? QuoteID : SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "QuoteID";
			// This namespace differs from the one the CheckAvailability wrapper uses for the
			// request element itself.
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
