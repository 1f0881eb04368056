/*
 * Represents a PayPal payment choice that carries no fields of its own: serialization and parsing
 * defer to PaymentMethodData, and the only added behaviour is reporting the fixed PayPal payment
 * type.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PayPalData
    extends PaymentMethodData
{


	@Override
	public Object getProperty(int propertyIndex)
	{

		int count = 0;

		count+=super.getPropertyCount();

		// Every index is handled by the base class, since this type adds no properties.
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount()
	{

		int count = 0;


		return super.getPropertyCount() + count;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{

		int count = 0;

		count+=super.getPropertyCount();

		super.getPropertyInfo(propertyIndex, properties, info);
	}

	@Override
	public void setProperty(int propertyIndex, Object value)
	{


	}

	public PayPalData()
	{
    }

	@SuppressWarnings("unchecked")
	public PayPalData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
	    // The base constructor runs first; nothing further is read from the element here.
	    super(soapObject, __envelope);
	    
		if(soapObject == null)
		{
			return;
		}
		SoapObject soap = (SoapObject)soapObject;

	}

    @Override
    public Enums.PaymentType getPaymentType() {
        // This value is fixed, so the inherited setPaymentType accepts only PayPal and throws for
        // any other value.
        return Enums.PaymentType.PayPal;
    }
    
}
