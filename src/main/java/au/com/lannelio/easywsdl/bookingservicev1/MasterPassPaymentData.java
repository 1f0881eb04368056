/*
 * Carries four text fields of a payment method and serializes them after the properties of
 * PaymentMethodData. The reading constructor lets the superclass read its part of the SoapObject
 * first, then copies CallbackUrl, CertificateThumbprint, CheckoutIdentifier and ConsumerKey.
 * getProperty and getPropertyInfo place these four at indexes from the superclass count upward and
 * pass all other indexes up. A null field here is skipped on output rather than written as nil.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MasterPassPaymentData extends PaymentMethodData {
	public String CallbackUrl;
	public String CertificateThumbprint;
	public String CheckoutIdentifier;
	public String ConsumerKey;

	public MasterPassPaymentData() {
	}

	/**
	 * Null input leaves all four fields null after the superclass constructor has run.
	 */
	public MasterPassPaymentData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope)	{
		super(paramObject, paramExtendedSoapSerializationEnvelope);
		if (paramObject == null)
			return;

        Object localObj;

		// Anything other than a SoapObject fails this cast with ClassCastException.
		SoapObject localSoapObject = (SoapObject)(AttributeContainer)paramObject;

		// CallbackUrl
		if (localSoapObject.hasProperty("CallbackUrl")) {
			localObj = localSoapObject.getProperty("CallbackUrl");
			// Only an exact SoapPrimitive is read through its text; a plain String is taken as it
			// is, and other types leave the field null.
			if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive j = (SoapPrimitive)localObj;
				if (j.toString() != null) {
					this.CallbackUrl = j.toString();
				}
			}
			else if ((localObj != null) && (localObj instanceof String)) {
				this.CallbackUrl = ((String)localObj);
			}
		}

		// CertificateThumbprint
		if (localSoapObject.hasProperty("CertificateThumbprint")) {
			localObj = localSoapObject.getProperty("CertificateThumbprint");
			if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive j = (SoapPrimitive)localObj;
				if (j.toString() != null) {
					this.CertificateThumbprint = j.toString();
				}
			}
			else if ((localObj != null) && (localObj instanceof String)) {
				this.CertificateThumbprint = ((String)localObj);
			}
		}

		// CheckoutIdentifier
		if (localSoapObject.hasProperty("CheckoutIdentifier")) {
			localObj = localSoapObject.getProperty("CheckoutIdentifier");
			if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive j = (SoapPrimitive)localObj;
				if (j.toString() != null) {
					this.CheckoutIdentifier = j.toString();
				}
			}
			else if ((localObj != null) && (localObj instanceof String)) {
				this.CheckoutIdentifier = ((String)localObj);
			}
		}

		// ConsumerKey
		if (localSoapObject.hasProperty("ConsumerKey")) {
			localObj = localSoapObject.getProperty("ConsumerKey");
			if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive j = (SoapPrimitive)localObj;
				if (j.toString() != null) {
					this.ConsumerKey = j.toString();
				}
			}
			else if ((localObj != null) && (localObj instanceof String)) {
				this.ConsumerKey = ((String)localObj);
			}
		}
	}

	@Override
	public Enums.PaymentType getPaymentType()	{
		return Enums.PaymentType.MasterPass;
	}

	@Override
	public int getPropertyCount()	{
		return super.getPropertyCount() + 4;
	}


	@Override
	public Object getProperty(int arg0)	{
        // j is the superclass count; subtracting it turns an absolute index into an offset from 0
        // to 3 for this class's fields.
        int j = super.getPropertyCount();

		// With a superclass count of 4, index 6 gives offset 2 and returns CheckoutIdentifier;
		// negative offsets and those above 3 fall to the superclass.
		switch(arg0 - j){
		case 0:
			return this.CallbackUrl != null?this.CallbackUrl:SoapPrimitive.NullSkip;
		case 1:
			return this.CertificateThumbprint != null?this.CertificateThumbprint:SoapPrimitive.NullSkip;
		case 2:
			return this.CheckoutIdentifier != null?this.CheckoutIdentifier:SoapPrimitive.NullSkip;
		case 3:
			return this.ConsumerKey != null?this.ConsumerKey:SoapPrimitive.NullSkip;
		}

		// Lower indexes, and any beyond this class's four, are answered by the superclass.
		return super.getProperty(arg0);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo paramPropertyInfo)	{
        // Uses the same j-based layout as getProperty, so the value and the name at each index
        // stay paired.
        int j = super.getPropertyCount();

		if (arg0 == (j + 0)) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "CallbackUrl";
			paramPropertyInfo.namespace= "urn:lannelio.com.au";
		}
		if (arg0 == (j + 1)) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "CertificateThumbprint";
			paramPropertyInfo.namespace= "urn:lannelio.com.au";
		}
		if (arg0 == (j + 2)) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "CheckoutIdentifier";
			paramPropertyInfo.namespace= "urn:lannelio.com.au";
		}
		if (arg0 == (j + 3)) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "ConsumerKey";
			paramPropertyInfo.namespace= "urn:lannelio.com.au";
		}

		// Called for every index, so for j to j+3 the superclass receives info already filled
		// here.
		super.getPropertyInfo(arg0, arg1, paramPropertyInfo);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setProperty(int arg0, Object arg1) {}
}
