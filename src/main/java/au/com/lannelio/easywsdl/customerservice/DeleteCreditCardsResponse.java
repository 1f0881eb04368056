/*
 * Wraps one list of stored card data as a SOAP body for ksoap2. The single field is exposed at
 * index 0 for writing and filled by the parsing constructor when reading.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeleteCreditCardsResponse extends AbsAttributeContainer {
	/**
	 * Starts empty, so a response without the element still gives callers a list rather than null.
	 */
	public ArrayOfStoredCreditCardData StoredCreditCards = new ArrayOfStoredCreditCardData();

	public DeleteCreditCardsResponse() {}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return StoredCreditCards != null ? StoredCreditCards : SoapPrimitive.NullSkip;
		}
		return null;
	}
	
	@Override
	public int getPropertyCount() {
		return 1;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable __hashtable, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "StoredCreditCards";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}
	
	/**
	 * A null argument keeps the empty list, and a non-SoapObject argument makes the cast throw. A
	 * present element is parsed by ArrayOfStoredCreditCardData.
	 */
	public DeleteCreditCardsResponse(Object paramObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramObject == null) return;
		SoapObject soapObject = (SoapObject) paramObject;
		if (soapObject.hasProperty("StoredCreditCards")) {
			Object m = soapObject.getProperty("StoredCreditCards");
			StoredCreditCards = new ArrayOfStoredCreditCardData(m, envelope);
		}
	}
	@Override
	public void setProperty(int paramInt, Object paramObject) {
	}

}
