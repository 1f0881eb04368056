/*
 * Represents a service fault as a throwable Exception that ksoap2 can also serialize. It carries
 * one fault code, sent as text at index 0 and mapped back to an enum when read.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extends Exception rather than AttributeContainer, so it can be thrown but carries no XML
 * attributes. Neither constructor passes a message to Exception, so getMessage returns null.
 */
public class ServiceFaultContract extends Exception
	implements KvmSerializable
{
	public Enums.ServiceExceptionCode FaultCode;

	@Override
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex == 0)
		{
			// The code is sent as the enum's toString text, matching the PropertyInfo.STRING_CLASS
			// type given in getPropertyInfo.
			return (this.FaultCode != null) ? this.FaultCode.toString() : SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public void setProperty(int index, Object value)
	{
	}

	public String getInnerText()
	{
		return null;
	}

	public void setInnerText(String txt)
	{
	}

	public ServiceFaultContract()
	{
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FaultCode";
			// This namespace is urn:lannelio.com.au, without the /data suffix that the seat
			// classes use.
			info.namespace = "urn:lannelio.com.au";
		}
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	/**
	 * A null opt leaves FaultCode null, and a non-null value that is not a SoapObject throws
	 * ClassCastException at the cast.
	 */
	public ServiceFaultContract(Object opt, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (opt == null)
			return;
		SoapObject __soap = (SoapObject) opt;

		if (__soap.hasProperty("FaultCode"))
		{
			Object value = __soap.getProperty("FaultCode");
			// Accepts SoapPrimitive text mapped through fromString, or an enum already built. Anything else
			// leaves FaultCode null.
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive = (SoapPrimitive) value;
				if (primitive.toString() != null)
					this.FaultCode = Enums.ServiceExceptionCode.fromString(primitive.toString());
			} else if (value != null && value instanceof Enums.ServiceExceptionCode)
				this.FaultCode = (Enums.ServiceExceptionCode) value;
		}
	}
}
