/*
 * Represents a Google Pay payment through Braintree for the booking SOAP service, and also fills
 * the app's PaymentMethodContract. setNonceAndMethod fills Description, Details, Nonce, Provider
 * and Type from a GooglePayCardNonce. validate checks the nonce only when isPaywayPayment is true,
 * and onSaveBookingComplete then clears everything but Description. For SOAP, own properties
 * follow the inherited ones, so getProperty and getPropertyInfo work by offset from
 * super.getPropertyCount. The source constructor lets the base class read first, then loads the
 * five own elements.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.ObjectUtils;
import util.StringUtils;

import au.com.lannelio.easywsdl.Enums;

import com.braintreepayments.api.GooglePayCardNonce;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import payment.PaymentMethodContract;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("unused")
public class BrainTreeGooglePayData extends PaymentMethodData implements PaymentMethodContract {
	private String Description;
	private BrainTreeGooglePayPaymentDetails Details;
	private String Nonce;
	private String Provider;
	private String Type;

	public BrainTreeGooglePayData() 
	{
		super();
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// own properties follow the inherited ones
		int count = super.getPropertyCount();
		// There is no default case: a negative offset, or one of 5 or more, falls out of the
		// switch to super.getProperty. Example: with two inherited properties, index 3 gives
		// offset 1 and returns Details, or a nil element when Details is null.
		switch(propertyIndex - count)
		{
		case 0:
			return Description != null ? Description : SoapPrimitive.NullSkip;
		case 1:
			return Details != null ? Details : SoapPrimitive.NullNilElement;
		case 2:
			return Nonce != null ? Nonce : SoapPrimitive.NullSkip;
		case 3:
			return Provider != null ? Provider : SoapPrimitive.NullSkip;
		case 4:
			return Type != null ? Type : SoapPrimitive.NullSkip;
		}

		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount() {
		// Five own fields after the inherited count; keep this equal to the cases in getProperty
		// and getPropertyInfo.
		return super.getPropertyCount() + 5;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		int count = super.getPropertyCount();
		if (propertyIndex == count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Description";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 1) {
			info.type = BrainTreeGooglePayPaymentDetails.class;
			info.namespace = "urn:lannelio.com.au";
			info.name = "Details";
		}
		if (propertyIndex == count + 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Nonce";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Provider";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Type";
			info.namespace = "urn:lannelio.com.au";
		}
		// Runs for every index after the own checks, so inherited indexes are described by the
		// base class.
		super.getPropertyInfo(propertyIndex, arg1, info);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		//Do nothing
	}

	@Override
	public void setInnerText(String s) {

	}

	@Override
	public String getInnerText() {
		return null;
	}
	/* Constructor to load from a Object*/
	@SuppressWarnings("unchecked")
	public BrainTreeGooglePayData(Object source, ExtendedSoapSerializationEnvelope __envelope) {
		super(source, __envelope);
		if (source == null) {
			return;
		}

		SoapObject inObj = (SoapObject) source;

		SoapPrimitive j = null;

		if (inObj.hasProperty("Description")) {
			Object obj = inObj.getProperty("Description");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive) obj;
				this.Description =
						j.toString() != null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Description = (String) obj;
			}
		}


		if (inObj.hasProperty("Details")) {
			// The nested element is converted by the envelope's get with its target class, and the
			// result is cast directly.
			this.Details = (BrainTreeGooglePayPaymentDetails) __envelope.get(inObj.getProperty("Details"), BrainTreeGooglePayPaymentDetails.class);
		}

		if (inObj.hasProperty("Nonce")) {
			Object obj = inObj.getProperty("Nonce");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive) obj;
				this.Nonce =
						j.toString() != null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Nonce = (String) obj;
			}
		}


		if (inObj.hasProperty("Provider")) {
			Object obj = inObj.getProperty("Provider");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive) obj;
				this.Provider =
						j.toString() != null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Provider = (String) obj;
			}
		}


		if (inObj.hasProperty("Type")) {
			Object obj = inObj.getProperty("Type");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive) obj;
				this.Type =
						j.toString() != null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Type = (String) obj;
			}
		}
	}

	@Override
	public Enums.PaymentType getPaymentType() {
		return Enums.PaymentType.BraintreeGooglePay;
	}

	@Override
	public String toString() {
		// Falls back to fixed text when Description is null, so an unfilled instance still has a
		// label.
		return Description != null ? Description : "Pay by Google Pay";
	}

	@Override
	public List<String> validate() {
		// Without the flag no check applies, so this always returns an empty list.
		return validate(false);
	}

	@Override
	public List<String> validate(boolean isPaywayPayment) {
		List<String> errMsg = new ArrayList<>();

		// Only with the flag set does a nonce that StringUtils.isEmpty reports as empty count as
		// an error. The list then holds at most one message.
		if (isPaywayPayment) {
			if (StringUtils.isEmpty(Nonce)) errMsg.add("Google Pay login required");
		}
		return errMsg;
	}

	public void setNonceAndMethod(GooglePayCardNonce googlePayCardNonce) {
		// The nonce's email becomes the label, passed through StringUtils.orDefault with "Google
		// Pay" as the fallback.
		Description = StringUtils.orDefault(googlePayCardNonce.getEmail(), "Google Pay");

		Details = new BrainTreeGooglePayPaymentDetails();
		Details.CardType = googlePayCardNonce.getCardType();
		Details.LastTwo = googlePayCardNonce.getLastTwo();
		Details.LastFour= googlePayCardNonce.getLastFour();

		Nonce = googlePayCardNonce.getString();
		// Provider is the enum constant's name as text, not a value taken from the nonce.
		Provider = Enums.BookingProviders.BrainTree.name();
		Type = "Google Pay";
	}

	public String getNonce() {
		return Nonce;
	}

	@Override
	public void onSaveBookingComplete() {
		// Description is kept, so toString still shows the last label after saving. Details,
		// Provider and Type are cleared, and getNonce then returns null.
		Details = null;
		Nonce = null;
		Provider = null;
		Type = null;
	}

	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof BrainTreeGooglePayData)) return false;
		BrainTreeGooglePayData that = (BrainTreeGooglePayData) o;
		// Only payment types are compared, and this class always returns BraintreeGooglePay, so
		// two instances with different nonces or details compare equal.
		return ObjectUtils.areEqual(this.getPaymentType(), that.getPaymentType());
	}
}
