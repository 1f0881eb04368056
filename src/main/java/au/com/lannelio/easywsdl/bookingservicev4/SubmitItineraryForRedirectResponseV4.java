/*
 * Holds two string fields for ksoap2 serialization. The source constructor reads them by element
 * name from a SoapObject. getProperty and getPropertyInfo expose them for writing at index 0
 * (SubmitToken) and index 1 (WarningMessage), and getPropertyCount returns 2 to match. setProperty
 * and setInnerText do nothing, so values only arrive through the source constructor or by
 * assigning the public fields.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SubmitItineraryForRedirectResponseV4 extends AttributeContainer implements KvmSerializable, Serializable {

	// fields
	public String SubmitToken;
	public String WarningMessage;

	// methods
	public SubmitItineraryForRedirectResponseV4() {
	}

	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// A null field is returned as the SoapPrimitive.NullSkip marker, never as null.
			return SubmitToken == null ? SoapPrimitive.NullSkip : SubmitToken;
		case 1:
			return WarningMessage == null ? SoapPrimitive.NullSkip : WarningMessage;
		}
		// Any index other than 0 or 1 yields null.
		return null;
	}

	/**
	 * Ignores its arguments; ksoap2 writes through this method leave the fields unchanged.
	 */
	public void setProperty(int index, Object value) {
	}

	public int getPropertyCount() {
		return 2;
	}

	/**
	 * Indices outside 0..1 leave info untouched, so its type, name and namespace keep whatever the
	 * caller put there.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SubmitToken";
			info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "WarningMessage";
			info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4";
		}
	}

	/**
	 * A null source leaves both fields null. Any other source must be a SoapObject, or the cast
	 * below throws ClassCastException.
	 */
	public SubmitItineraryForRedirectResponseV4(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		// Fields are looked up by name. A missing or null entry leaves the field null, and so does
		// a value that is neither SoapPrimitive nor String.
		SoapObject soapObject1 = (SoapObject) source;
		if (soapObject1.hasProperty("SubmitToken")) {
			Object obj = soapObject1.getProperty("SubmitToken");
			// The class must be exactly SoapPrimitive. A subclass instance is not a String either,
			// so it is ignored.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.SubmitToken = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.SubmitToken = (String) obj;
			}
		}
		if (soapObject1.hasProperty("WarningMessage")) {
			Object obj = soapObject1.getProperty("WarningMessage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.WarningMessage = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.WarningMessage = (String) obj;
			}
		}
	}

	public void setInnerText(String text) {
	}

	/**
	 * Always null: the element carries no text content of its own.
	 */
	public String getInnerText() {
		return null;
	}

}
