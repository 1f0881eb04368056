/*
 * Identifies a payment method as invoice payment by returning Enums.PaymentType.Invoice, and adds
 * no SOAP fields of its own. Every ksoap2 property read, property description and property count
 * is handed to PaymentMethodData, so the parent's fields are serialized unchanged. The SoapObject
 * constructor passes the payload to the parent constructor, which fills the inherited fields.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class InvoicePaymentData extends PaymentMethodData {
	
	public InvoicePaymentData() {
		super();
	}	

	public Object getProperty(int arg0) {
		super.getPropertyCount();
		return super.getProperty(arg0);
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		super.getPropertyCount();
		super.getPropertyInfo(index, arg1, info);
	}

	public void setProperty(int arg0, Object arg1)  {
		switch (arg0) {
		 }
	 }

	public InvoicePaymentData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) { 
		super(soapObject, __envelope);
		if (soapObject == null) { return; }
		SoapObject __obj = (SoapObject) soapObject;
		}

	public String getInnerText() {  return null; }

	public void setInnerText(String s) {}

	@Override
	public Enums.PaymentType getPaymentType() {
		return Enums.PaymentType.Invoice;
	}
	
	/**
	 * Adds zero to the parent's count, so each index given to getProperty and getPropertyInfo
	 * reaches the matching parent property unchanged.
	 */
	public int getPropertyCount() { 
		int superCount = super.getPropertyCount();
		return superCount + 0; 
	};

}
