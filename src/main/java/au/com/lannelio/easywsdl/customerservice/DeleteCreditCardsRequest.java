/*
 * Carries a list of card ids and a customer reference, converted to and from SOAP with ksoap2.
 * getPropertyCount, getProperty and getPropertyInfo expose the two fields at indices 0 and 1 for
 * writing. The parsing constructor fills them from a SoapObject.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Request carrying the cards to delete and the customer reference. Both elements are in the
 * urn:lannelio.com.au/data namespace.
 */
public class DeleteCreditCardsRequest extends AbsAttributeContainer {
	/**
	 * Starts as an empty list, so unless a caller assigns null, getProperty sends the element,
	 * possibly with no entries.
	 */
	public ArrayOfint CreditCardsToDelete = new ArrayOfint();
	public String     CustomerReferenceID;

	public DeleteCreditCardsRequest() {}

	@Override
	public Object getProperty(int index) {
		// An unset value yields SoapPrimitive.NullSkip so ksoap2 omits the element. Indices other
		// than 0 and 1 return null.
		if (index == 0) {
			return CreditCardsToDelete != null ? CreditCardsToDelete : SoapPrimitive.NullSkip;
		}
		if (index == 1) {
			return CustomerReferenceID != null ? CustomerReferenceID : SoapPrimitive.NullSkip;
		}
		return null;
	}
	
	@Override
	public int getPropertyCount() {
		return 2;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable __hashtable, PropertyInfo info) {
		if (index == 0) {
			// Typed as VECTOR_CLASS so ksoap2 serializes the field as a list rather than a single
			// value.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "CreditCardsToDelete";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerReferenceID";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}
	
	/**
	 * A null argument keeps the defaults. Anything else must be a SoapObject, or the cast throws.
	 */
	public DeleteCreditCardsRequest(Object paramObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramObject == null) return;
		SoapObject soapObject = (SoapObject) paramObject;
		// A present element is handed to ArrayOfint for parsing its entries. When the element is
		// absent, the empty default list stays.
		if (soapObject.hasProperty("CreditCardsToDelete")) {
			Object m = soapObject.getProperty("CreditCardsToDelete");
			CreditCardsToDelete = new ArrayOfint(m, envelope);
		}
		if (soapObject.hasProperty("CustomerReferenceID")) {
			Object acc = soapObject.getProperty("CustomerReferenceID");
			// Only an exact SoapPrimitive or a plain String is accepted. Any other type leaves the
			// field null.
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					CustomerReferenceID = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				CustomerReferenceID = (String)acc;
			}
		}
	}
	@Override
	public void setProperty(int paramInt, Object paramObject) {
	}

}
