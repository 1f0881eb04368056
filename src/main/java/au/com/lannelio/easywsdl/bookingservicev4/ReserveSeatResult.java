/*
 * Reports, in ksoap2 form, whether a seat reservation succeeded and with which booking provider.
 * Provider is written as its toString() text and read back through
 * Enums.BookingProviders.fromString. Success is written as a Boolean and parsed from the element's
 * text.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReserveSeatResult extends AttributeContainer implements KvmSerializable, Serializable {

	public Enums.BookingProviders Provider;
	public Boolean Success;


	public ReserveSeatResult() {
		super();
	}


	@Override
	public Object getProperty(final int propertyIndex) {

		if (propertyIndex == 0) {
			Object value = this.Provider;
			// The enum is turned into text here, which matches the STRING_CLASS type declared for
			// index 0 in getPropertyInfo.
			return (value != null) ? value.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 1) {
			Object value = this.Success;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		return null;

	}


	@Override
	public void setProperty(final int index, final Object value) {

	}


	public String getInnerText() {
		return null;
	}


	public void setInnerText(final String s) {
	}


	@Override
	public int getPropertyCount() {
		return 2;
	}


	@Override
	public void getPropertyInfo(final int index, final Hashtable hashtable, final PropertyInfo propertyInfo) {

		if (index == 0) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Provider";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "Success";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
	}


	public ReserveSeatResult(final Object obj, final ExtendedSoapSerializationEnvelope envelope) {
		this();

		if (obj == null) {
			return;
		}
		// obj must be a SoapObject, and elements are looked up by name. Only exact SoapPrimitive
		// values or already-typed values are taken; any other value leaves the field null.
		SoapObject soapObject = (SoapObject)obj;
		if (soapObject.hasProperty("Provider")) {
			Object j = soapObject.getProperty("Provider");
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive sp = (SoapPrimitive)j;
					if (sp.toString() != null) {
						Provider = Enums.BookingProviders.fromString(sp.toString());
					}
				} else if (j instanceof Enums.BookingProviders) {
					Provider = (Enums.BookingProviders)j;
				}
			}
		}
		if (soapObject.hasProperty("Success")) {
			Object j = soapObject.getProperty("Success");
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive sp = (SoapPrimitive)j;
					if (sp.toString() != null) {
						// new Boolean(String) is true only for "true" in any letter case. "TRUE"
						// gives true, while "1" or "yes" give false rather than an error.
						Success = new Boolean(sp.toString());
					}
				} else if (j instanceof Boolean) {
					Success = (Boolean)j;
				}
			}
		}
	}
}
