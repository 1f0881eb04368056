/*
 * Base type for the payment methods, holding no serialized properties itself. Subclasses override
 * getPaymentType, and the inherited toString, setPaymentType and validate build on that override.
 * Subclasses also offset their property indexes by the getPropertyCount here, which is zero.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PaymentMethodData extends AbsAttributeContainer implements Serializable
{


	@Override
	public Object getProperty(int propertyIndex)
	{

		return null;
	}

	@Override
	public int getPropertyCount()
	{

		int count = 0;


		// Zero, so the first property a subclass adds gets index 0.
		return count;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{

	}

	@Override
	public void setProperty(int propertyIndex, Object value)
	{


	}

	public PaymentMethodData()
	{
	}




    @Override
    public PaymentMethodData clone() throws CloneNotSupportedException {
        return (PaymentMethodData)super.clone(); 
    }
    
    public PaymentMethodData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{

		if(soapObject == null)
		{
			return;
		}
		SoapObject soap = (SoapObject)soapObject;

	}

	public Enums.PaymentType getPaymentType() {
	    // Default for a method that does not name its own type.
	    return Enums.PaymentType.Unknown;
	};

    @Override
    public String toString()
    {
        return getPaymentType().toString();
    }

    public void setPaymentType(Enums.PaymentType iPaymentType) {
        // Nothing is stored. The call only checks the value against getPaymentType and throws
        // InvalidParameterException on a mismatch, so setting PayPal on a PayPalData does nothing
        // and any other value fails.
        if (iPaymentType != getPaymentType() )
            throw new InvalidParameterException(String.format("Cannot set payment type %s for %s", iPaymentType, getClass().toString()));
    }
    
    public List<String> validate() {
        // An empty list means no validation errors; subclasses add one message per failed check.
        return new ArrayList<String>();
    };
    
    
}
