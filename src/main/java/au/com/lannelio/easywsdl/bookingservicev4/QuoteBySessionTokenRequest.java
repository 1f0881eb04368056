/*
 * Wraps a single session token for a quote request, so that ksoap2 can write it as one
 * SessionToken element. The two-argument constructor rebuilds it from a parsed SoapObject.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuoteBySessionTokenRequest extends AttributeContainer implements KvmSerializable, Serializable {

	public String SessionToken;


	public QuoteBySessionTokenRequest() {
		super();
	}


	/**
	 * Index 0 gives the token, or NullSkip when it is null so that no element is written; any
	 * other index returns null.
	 */
	@Override
	public Object getProperty(final int propertyIndex) {

		if (propertyIndex == 0) {
			Object value = this.SessionToken;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		return null;

	}


	public String getInnerText() {
		return null;
	}


	public void setInnerText(final String s) {
	}


	@Override
	public void setProperty(final int index, final Object value) {



	}


	@Override
	public int getPropertyCount() {
		return 1;
	}


	@Override
	public void getPropertyInfo(final int index, final Hashtable hashtable, final PropertyInfo propertyInfo) {

		if (index == 0) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SessionToken";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
	}


	/**
	 * obj must be a SoapObject or the cast throws. Only an exact SoapPrimitive or a String value
	 * sets the token; any other value leaves it null.
	 */
	public QuoteBySessionTokenRequest(final Object obj, final ExtendedSoapSerializationEnvelope envelope) {
		this();

		if (obj == null) {
			return;
		}
		SoapObject soapObject = (SoapObject)obj;
		if (soapObject.hasProperty("SessionToken")) {
			Object j = soapObject.getProperty("SessionToken");
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive sp = (SoapPrimitive)j;
					if (sp.toString() != null) {
						SessionToken = sp.toString();
					}
				} else if (j instanceof String) {
					SessionToken = (String)j;
				}
			}
		}
	}
}
