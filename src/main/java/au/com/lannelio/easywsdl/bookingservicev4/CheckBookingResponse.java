/*
 * Holds the CheckBookingResult element of the CheckBooking operation response as a single ksoap2
 * property at index 0. The constructor finds the result by name and leaves building the
 * CheckBookingResponse_1 to the envelope.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckBookingResponse extends AttributeContainer implements KvmSerializable, Serializable  {

	public CheckBookingResponse_1 CheckBookingResult;

	/**
	 * Returns null; setInnerText keeps nothing.
	 */
	public String getInnerText() {
        return null;
    }

    public void setInnerText(String s)
    {
    }

	/**
	 * CheckBookingResponse
	 */
	public CheckBookingResponse() {
	}

	public CheckBookingResponse(Object obj, ExtendedSoapSerializationEnvelope __envelope) {

		if (obj == null) {
			return;
		}
		// Any obj that is not a SoapObject throws ClassCastException.
		SoapObject _wsSoapObject = (SoapObject) obj;
		if (_wsSoapObject.hasProperty("CheckBookingResult")) {
			// Stays null when the response has no result element, and getProperty then writes a
			// nil element.
			CheckBookingResult = (CheckBookingResponse_1) __envelope.get(_wsSoapObject.getProperty("CheckBookingResult"), CheckBookingResponse_1.class);
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return CheckBookingResult != null ? CheckBookingResult : SoapPrimitive.NullNilElement;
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
			info.type = CheckBookingResponse_1.class;
			info.name = "CheckBookingResult";
			info.namespace = "http://tempuri.org/";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
