/*
 * Serializes one string property and rebuilds it from a SoapObject by element name.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Asks for fare rules by QuoteID alone, in the "urn:lannelio.com.au/data" namespace.
 */
public class GetFareRulesRequest extends AttributeContainer implements KvmSerializable, Serializable {
	public String QuoteID;

	public GetFareRulesRequest() {
		super();
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// A null QuoteID is still written, as SoapPrimitive.NullSkip. getPropertyCount and
		// getPropertyInfo cover only this index 0.
		if (propertyIndex == 0) {
			return this.QuoteID != null ? this.QuoteID
					: SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public int getPropertyCount() {
		// Covers index 0 only; a new field needs a branch at index 1 in both getProperty and
		// getPropertyInfo.
		return 1;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties,
			PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "QuoteID";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}

	public GetFareRulesRequest(Object soapObject,
			ExtendedSoapSerializationEnvelope __envelope) {
		super();
		// Null input gives an object whose QuoteID is null.
		if (soapObject == null)
			return;
		SoapObject obj = (SoapObject) soapObject;

		// QuoteID comes from a value of exactly the SoapPrimitive class, through its text, or from
		// a String. Any other value type, or a missing element, leaves it null.
		if (obj.hasProperty("QuoteID")) {
			Object j1 = obj.getProperty("QuoteID");
			if (j1 != null) {
				if (j1.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j1;
					if (j2.toString() != null) {
						this.QuoteID = j2.toString();
					}
				} else if (j1 instanceof String) {
					this.QuoteID = (String) j1;
				}
			}
		}
	}

}
