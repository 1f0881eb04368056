package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Indexes below super.getPropertyCount() belong to PaymentMethodData, and this class appends six
 * after them. If the parent has 3, Consumed is 3 and Type is 8.
 */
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
		// An index the parent owns gives a negative case and falls through to super.
		switch(propertyIndex - count)
		{
			case 0:
				return this.Consumed != null ? this.Consumed : m_2.p;
			case 1:
				return this.Description != null ? this.Description : m_2.p;
			case 2:
				// A null Details falls back to m_2.v, while the other fields fall back to m_2.p.
				return this.Details != null ? this.Details : m_2.v;
			case 3:
				return this.Nonce != null ? this.Nonce : m_2.p;
			case 4:
				return this.Provider != null ? this.Provider : m_2.p;
			case 5:
				return this.Type != null ? this.Type : m_2.p;
			default:
				break;
		}

		return super.getProperty(propertyIndex);

	}

	@Override
	public int getPropertyCount() {
		// The 6 must match the number of own cases above.
		return super.getPropertyCount() + 6;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 info) {
		int count = super.getPropertyCount();
		if (propertyIndex == count)
		{
			info.v = k_2.Z;
			info.b = "Consumed";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 1)
		{
			info.v = k_2.z;
			info.b = "Description";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 2)
		{
			info.v = BrainTreeApplePayPaymentDetails.class;
			info.e = "urn:lannelio.com.au";
			info.b = "Details";
		}
		if (propertyIndex == count + 3)
		{
			info.v = k_2.z;
			info.b = "Nonce";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 4)
		{
			info.v = k_2.z;
			info.b = "Provider";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == count + 5)
		{
			info.v = k_2.z;
			info.b = "Type";
			info.e = "urn:lannelio.com.au";
		}
		// This is called for every index after the own checks. Whatever the parent sets on info
		// for that index replaces the values set above.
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
		// The parent loads its own fields from the same source before the null check.
		super(source,__envelope);
		if (source == null)
		{
			return;
		}
		
		l_2 inObj = (l_2)source;
		
		m_2 j = null;

		if (inObj.o("Consumed"))
		{
			Object obj = inObj.k("Consumed");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				// new Boolean(String) yields true only for "true" in any case. Any other text
				// gives false.
				this.Consumed = 
					(j.toString() !=null ? new Boolean(j.toString()) : null);
				
				
			} else if (obj != null && obj instanceof Boolean) {
				this.Consumed = (Boolean)obj;
			} 
		}


		if (inObj.o("Description"))
		{
			Object obj = inObj.k("Description");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.Description =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Description = (String) obj;
			} 
		}



		if (inObj.o("Details"))
		{
			// The envelope converts the raw value into the nested type. No type check is made
			// here.
			this.Details = (BrainTreeApplePayPaymentDetails) __envelope.get(inObj.k("Details"), BrainTreeApplePayPaymentDetails.class);
		}

		if (inObj.o("Nonce"))
		{
			Object obj = inObj.k("Nonce");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.Nonce =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Nonce = (String) obj;
			} 
		}


		if (inObj.o("Provider"))
		{
			Object obj = inObj.k("Provider");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.Provider =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Provider = (String) obj;
			} 
		}


		if (inObj.o("Type"))
		{
			Object obj = inObj.k("Type");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.Type =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.Type = (String) obj;
			} 
		}


	}

	@Override
	public Enums.PaymentType getPaymentType() {
		return Enums.PaymentType.BraintreeApplePay;
	}

}
