/*
 * Carries the three string inputs of a carbon offset quote request between Java and ksoap2.
 * Writing uses getPropertyCount, getPropertyInfo and getProperty with one shared order:
 * CultureName, CustomerReferenceID, QuoteID. Reading walks the parsed object's children by
 * position and matches each by element name, so element order in the message does not matter.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuoteCarbonOffsetRequest extends AttributeContainer implements KvmSerializable, Serializable {

	public String CultureName;
	public String CustomerReferenceID;
	public String QuoteID;


	public QuoteCarbonOffsetRequest() {
		super();
	}


	/**
	 * A null field returns NullSkip, so its element is left out; indexes outside 0 to 2 return
	 * null.
	 */
	@Override
	public Object getProperty(final int propertyIndex) {

		if (propertyIndex == 0) {
			Object value = this.CultureName;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 1) {
			Object value = this.CustomerReferenceID;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 2) {
			Object value = this.QuoteID;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		return null;

	}


	@Override
	public void setProperty(final int index, final Object value) {



	}


	@Override
	public int getPropertyCount() {
		return 3;
	}


	/**
	 * In the else-if chain, an index that matches no branch leaves propertyInfo untouched.
	 */
	@Override
	public void getPropertyInfo(final int index, final Hashtable hashtable, final PropertyInfo propertyInfo) {

		if (index == 0) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CultureName";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		} else if (index == 1) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CustomerReferenceID";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		} else if (index == 2) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "QuoteID";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
	}


	public QuoteCarbonOffsetRequest(final Object obj, final ExtendedSoapSerializationEnvelope envelope) {
		this();

		if (obj == null) {
			return;
		}

		// The cast throws ClassCastException for a value that is not an AttributeContainer. An
		// AttributeContainer that is not a SoapObject, such as a SoapPrimitive, returns with all
		// three fields null.
		AttributeContainer container = (AttributeContainer)obj;
		if (!(container instanceof SoapObject)) {
			return;
		}

		SoapObject soapObject = (SoapObject)container;

		int nCount = soapObject.getPropertyCount();
		// Each child is checked against the three names. Unknown names are skipped, a repeated
		// name overwrites the earlier value, and a null value leaves the field as it was.
		for (int i = 0; i < nCount; i++) {
			PropertyInfo info = soapObject.getPropertyInfo(i);
			Object j = info.getValue();

			if (info.name.equals("CultureName")) {
				if (j != null) {
					// instanceof here also accepts SoapPrimitive subclasses. A value of any other
					// non-null type sets the field to the empty string instead of leaving it null.
					if (j instanceof SoapPrimitive) {
						SoapPrimitive sp = (SoapPrimitive)j;
						if (sp.toString() != null) {
							CultureName = sp.toString();
						}
					} else if (j instanceof String) {
						CultureName = (String)j;
					} else {
						CultureName = "";
					}
				}
			} else if (info.name.equals("CustomerReferenceID")) {
				if (j != null) {
					if(j instanceof SoapPrimitive) {
						SoapPrimitive sp = (SoapPrimitive)j;
						if (sp.toString() != null) {
							CustomerReferenceID = sp.toString();
						}
					} else if (j instanceof String) {
						CustomerReferenceID = (String)j;
					} else {
						CustomerReferenceID = "";
					}
				}
			} else if (info.name.equals("QuoteID")) {
				if (j != null) {
					if (j instanceof SoapPrimitive) {
						SoapPrimitive sp = (SoapPrimitive)j;
						if (sp.toString() != null) {
							QuoteID = sp.toString();
						}
					} else if (j instanceof String) {
						QuoteID = (String)j;
					} else {
						QuoteID = "";
					}
				}
			}
		}
	}
}
