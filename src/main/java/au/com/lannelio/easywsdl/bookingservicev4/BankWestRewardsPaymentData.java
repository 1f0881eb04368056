/*
 * Carries a BankWest rewards login as a payment method. When serialized, the ID and password are
 * added after the base PaymentMethodData properties. When received, they are read by name after
 * the base constructor has read its own elements. validate checks both values. The index
 * arithmetic depends on super.getPropertyCount, so getProperty, getPropertyInfo and
 * getPropertyCount stay in step only while each of them adds exactly two to the base count.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import validation.InputValidator;

import au.com.lannelio.easywsdl.Enums;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class BankWestRewardsPaymentData extends PaymentMethodData {

	public String BankWestId;

	public String BankWestPassword;

	public BankWestRewardsPaymentData() {
	}
	
	@Override
	public Object getProperty(int index) {
		int count = 0;

		// This class's properties follow those of the base class.
		count = super.getPropertyCount();
		// Example: with a base count of 3, BankWestId is index 3 and BankWestPassword is index 4,
		// and indices below 3 go to the base class. Null fields are returned as SoapPrimitive.NullNilElement.
		if (index == count + 0) {
			Object o = BankWestId;
			return (o != null ? o : SoapPrimitive.NullNilElement);
		}
		if (index == ++count) {
			Object o = BankWestPassword;
			return (o != null ? o : SoapPrimitive.NullNilElement);
		}
		// Any index not matched above, including one past the combined count, is left to the base
		// class to answer.
		return super.getProperty(index);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int count = 0;

		count = super.getPropertyCount();
		if (index == count + 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BankWestId";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == ++count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BankWestPassword";
			info.namespace = "urn:lannelio.com.au";
		}
		// Runs for every index, after any fields set above, and for indices below the base count
		// it is the only code that fills info.
		super.getPropertyInfo(index, properties, info);
	}
	
	@Override
	public List<String> validate() {
		List<String> errors = new ArrayList<String>();
		if (!InputValidator.isValid(2, BankWestId)) {
			errors.add("Please check your bank ID");
		}
		if (!InputValidator.isValid(2, BankWestPassword)) {
			errors.add("Please check your bank password");
		}
		return errors;
	}

	public BankWestRewardsPaymentData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		// The base constructor reads its own elements from the same object first, and it also
		// receives null when no object arrived.
		super(paramObject, paramExtendedSoapSerializationEnvelope);
		if (paramObject == null) {
			return;
		}
		SoapObject soapobject = (SoapObject) paramObject;
		if (soapobject.hasProperty("BankWestId")) {
			Object localObject = soapobject.getProperty("BankWestId");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					BankWestId = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BankWestId = ((String) localObject);
			}
		}
		if (soapobject.hasProperty("BankWestPassword")) {
			Object localObject = soapobject.getProperty("BankWestPassword");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					BankWestPassword = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BankWestPassword = ((String) localObject);
			}
		}
	}
	
	@Override
	public int getPropertyCount() {
		// Adds two, for BankWestId and BankWestPassword, which sit at the two indices just past
		// the base count.
		return super.getPropertyCount() + 2;
	}
	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String s) {
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public Enums.PaymentType getPaymentType() {
		return Enums.PaymentType.BankWestRewards;
	}
	
	public String getBankWestId() {
		return this.BankWestId;
	}

	public void setBankWestId(String paramString) {
		this.BankWestId = paramString;
	}

	public String getBankWestPassword() {
		return this.BankWestPassword;
	}

	public void setBankWestPassword(String paramString) {
		this.BankWestPassword = paramString;
	}
}
