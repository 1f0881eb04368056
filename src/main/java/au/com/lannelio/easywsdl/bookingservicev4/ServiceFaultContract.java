package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Extends Exception so that a service fault can be thrown and caught, while still exposing
 * FaultCode as a property.
 */
public class ServiceFaultContract extends Exception
	implements g_2
{
	public Enums.ServiceExceptionCode FaultCode;

	@Override
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex == 0)
		{
			return (this.FaultCode != null) ? this.FaultCode.toString() : m_2.p;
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
	public void getPropertyInfo(int index, Hashtable properties, k_2 info)
	{
		if (index == 0)
		{
			info.v = k_2.z;
			info.b = "FaultCode";
			// This namespace lacks the /data suffix that the booking data types use.
			info.e = "urn:lannelio.com.au";
		}
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	public ServiceFaultContract(Object opt, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (opt == null)
			return;
		l_2 __soap = (l_2) opt;

		if (__soap.o("FaultCode"))
		{
			Object value = __soap.k("FaultCode");
			// Accepts m_2 text mapped through fromString, or an enum already built. Anything else
			// leaves FaultCode null.
			if (value != null && value.getClass().equals(m_2.class))
			{
				m_2 primitive = (m_2) value;
				if (primitive.toString() != null)
					this.FaultCode = Enums.ServiceExceptionCode.fromString(primitive.toString());
			} else if (value != null && value instanceof Enums.ServiceExceptionCode)
				this.FaultCode = (Enums.ServiceExceptionCode) value;
		}
	}
}
