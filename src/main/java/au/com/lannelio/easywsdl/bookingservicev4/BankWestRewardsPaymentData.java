package au.com.lannelio.easywsdl.bookingservicev4;

import validation.InputValidator;

import au.com.lannelio.easywsdl.Enums;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import xe.k_2;
import xe.l_2;
import xe.m_2;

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
		// and indices below 3 go to the base class. Null fields are returned as m_2.v.
		if (index == count + 0) {
			Object o = BankWestId;
			return (o != null ? o : m_2.v);
		}
		if (index == ++count) {
			Object o = BankWestPassword;
			return (o != null ? o : m_2.v);
		}
		return super.getProperty(index);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		int count = 0;

		// Uses the same offsets as getProperty, so each index names the field it returns.
		count = super.getPropertyCount();
		if (index == count + 0) {
			info.v = k_2.z;
			info.b = "BankWestId";
			info.e = "urn:lannelio.com.au";
		}
		if (index == ++count) {
			info.v = k_2.z;
			info.b = "BankWestPassword";
			info.e = "urn:lannelio.com.au";
		}
		super.getPropertyInfo(index, properties, info);
	}
	
	@Override
	public List<String> validate() {
		// Both fields are always checked. The list is empty when both pass; otherwise it holds one
		// message per failing field, in field order.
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
		// The base class reads its own fields first, even when paramObject is null.
		super(paramObject, paramExtendedSoapSerializationEnvelope);
		if (paramObject == null) {
			return;
		}
		l_2 soapobject = (l_2) paramObject;
		if (soapobject.o("BankWestId")) {
			Object localObject = soapobject.k("BankWestId");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					BankWestId = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BankWestId = ((String) localObject);
			}
		}
		if (soapobject.o("BankWestPassword")) {
			Object localObject = soapobject.k("BankWestPassword");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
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
		// Two fields come after the base count. Change this together with getProperty and
		// getPropertyInfo.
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
