/*
 * A payment method with no fields beyond PaymentMethodData: it reports the invoice payment type
 * and hands the SOAP read and every property index to the superclass, so its serialized form holds
 * only the superclass's properties.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class InvoicePaymentData extends PaymentMethodData {

	public InvoicePaymentData() {
	}

	public InvoicePaymentData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		super(paramObject, paramExtendedSoapSerializationEnvelope);
		
		if (paramObject == null)
			return;
		
		// The cast only checks that the input is a SoapObject; no fields of this class are read
		// from it.
		SoapObject localSoapObject = (SoapObject)(AttributeContainer)paramObject;
		
	}

	@Override
	public Enums.PaymentType getPaymentType() {
		return Enums.PaymentType.Invoice;
	}

	@Override
	public int getPropertyCount() {
		// Adds no properties, so the count and index layout are the superclass's own.
		return super.getPropertyCount() + 0;
	}
	
	@Override
	public Object getProperty(int arg0)	{

        int j = super.getPropertyCount();
	       
		// Every index, including ones past the superclass count, goes to the superclass.
		return super.getProperty(arg0);		
	}
	
    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo paramPropertyInfo) {
        
        int j = super.getPropertyCount();
        
        super.getPropertyInfo(arg0, arg1, paramPropertyInfo);
    }
    
	@SuppressWarnings("rawtypes")
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
}
