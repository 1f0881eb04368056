/*
 * Represents an Apple Pay payment through Braintree as a PaymentMethodData subclass for the
 * booking SOAP service. Its six own fields sit after the inherited properties: getProperty and
 * getPropertyInfo measure indexes against super.getPropertyCount, and lower indexes go to the base
 * class. The source constructor lets the base class read its part first, then reads each own
 * element, handing the nested Details element to the envelope. getPaymentType fixes the type as
 * BraintreeApplePay.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("unused")
public class BrainTreeApplePayData extends PaymentMethodData {
	private Boolean Consumed; 
	private String Description;
	private BrainTreeApplePayPaymentDetails Details;
	private String Nonce;
	private String Provider;
	private String Type;

	public BrainTreeApplePayData() 
	{
		super();
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// own properties follow the inherited ones
		int count = super.getPropertyCount();
		// Example: with three inherited properties, index 5 gives offset 2 and returns Details,
		// while index 1 gives offset -2, reaches default and goes to super.getProperty.
		switch(propertyIndex - count)
		{
			case 0:
				return this.Consumed != null ? this.Consumed : SoapPrimitive.NullSkip;
			case 1:
				return this.Description != null ? this.Description : SoapPrimitive.NullSkip;
			case 2:
				// A null Details falls back to SoapPrimitive.NullNilElement, while the other fields fall back to SoapPrimitive.NullSkip.
				return this.Details != null ? this.Details : SoapPrimitive.NullNilElement;
			case 3:
				return this.Nonce != null ? this.Nonce : SoapPrimitive.NullSkip;
			case 4:
				return this.Provider != null ? this.Provider : SoapPrimitive.NullSkip;
			case 5:
				return this.Type != null ? this.Type : SoapPrimitive.NullSkip;
			default:
				break;
		}

		return super.getProperty(propertyIndex);

	}

	@Override
	public int getPropertyCount() {
		// Adds the six own fields to the inherited count; a change on either side must keep
		// getProperty and getPropertyInfo in step.
		return super.getPropertyCount() + 6;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		int count = super.getPropertyCount();
		// Own indexes are matched by offset from the inherited count. Details is declared with its
		// own class so the serializer writes it as a nested object.
		if (propertyIndex == count)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Consumed";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Description";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 2)
		{
			info.type = BrainTreeApplePayPaymentDetails.class;
			info.namespace = "urn:lannelio.com.au";
			info.name = "Details";
		}
		if (propertyIndex == count + 3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Nonce";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 4)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Provider";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 5)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Type";
			info.namespace = "urn:lannelio.com.au";
		}
		// Called for every index after the own checks, so inherited indexes are described by the
		// base class.
		super.getPropertyInfo(propertyIndex, arg1, info);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		//Do nothing
	}

	@Override
	public void setInnerText(String s)
	{

	}

	@Override
	public String getInnerText()
	{
		return null;
	}
	/* Constructor to load from a Object*/
	@SuppressWarnings("unchecked")
	public BrainTreeApplePayData(Object source, ExtendedSoapSerializationEnvelope __envelope) {
		super(source,__envelope);
		// The base constructor has already run with the same source; a null source returns here
		// with all own fields null.
		if (source == null)
		{
			return;
		}
		
		SoapObject inObj = (SoapObject)source;
		
		SoapPrimitive j = null;

		if (inObj.hasProperty("Consumed"))
		{
			Object obj = inObj.getProperty("Consumed");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				// new Boolean gives true only for text equal to "true", ignoring case. Any other
				// text, such as "1" or "yes", gives false.
				this.Consumed = 
					(j.toString() !=null ? new Boolean(j.toString()) : null);
				
				
			} else if (obj != null && obj instanceof Boolean) {
				this.Consumed = (Boolean)obj;
			} 
		}


		if (inObj.hasProperty("Description"))
		{
			Object obj = inObj.getProperty("Description");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.Description =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Description = (String) obj;
			} 
		}



		if (inObj.hasProperty("Details"))
		{
			// The nested element is converted by the envelope's get with the target class, and the
			// result is cast directly without the type checks the other fields use.
			this.Details = (BrainTreeApplePayPaymentDetails) __envelope.get(inObj.getProperty("Details"), BrainTreeApplePayPaymentDetails.class);
		}

		if (inObj.hasProperty("Nonce"))
		{
			Object obj = inObj.getProperty("Nonce");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.Nonce =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Nonce = (String) obj;
			} 
		}


		if (inObj.hasProperty("Provider"))
		{
			Object obj = inObj.getProperty("Provider");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.Provider =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Provider = (String) obj;
			} 
		}


		if (inObj.hasProperty("Type"))
		{
			Object obj = inObj.getProperty("Type");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.Type =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Type = (String) obj;
			} 
		}


	}

	@Override
	public Enums.PaymentType getPaymentType() {
		// Constant for this class, whatever the fields hold.
		return Enums.PaymentType.BraintreeApplePay;
	}

}
