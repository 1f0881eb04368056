package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Index 0, FaultCode, is the only property, and it is also what getFaultEnum returns.
 */
public class BookingServiceFaultContract extends BaseFaultContractException implements xe.g_2 {
	public Enums.BookingServiceExceptionCode FaultCode;

	@Override
	public Enums.BookingServiceExceptionCode getFaultEnum() {
		return FaultCode;
	}

	public BookingServiceFaultContract() 
	{
	}

	public Object getProperty(int propertyIndex) {

		if (propertyIndex == 0)
		{
			return FaultCode != null ? FaultCode.toString() : m_2.p;
		}

		return null;
	}

	public int getPropertyCount() {
		return 1;
	}


	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 info) {
		if (propertyIndex == 0)
		{
			info.v = k_2.z;
			info.b = "FaultCode";
			info.e = "urn:lannelio.com.au";
		}
	}

	public void setProperty(int arg0, Object arg1) {
		//Do nothing
	}

	public void setInnerText(String s)
	{
	}

	public String getInnerText()
	{
		return null;
	}

	/* Constructor to load from a Object*/
	public BookingServiceFaultContract(String message, Object source, ExtendedSoapSerializationEnvelope __envelope) {
		// The message goes to the base exception before any field is read, so it is kept even when
		// source is null.
		super(message);
		if (source == null)
		{
			return;
		}

		l_2 inObj = (l_2)source;
		m_2 j;

		if (inObj.o("FaultCode"))
		{
			Object obj = inObj.k("FaultCode");
			// A value of any other type leaves FaultCode null, so getFaultEnum then returns null.
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				FaultCode =
					j.toString() !=null ? Enums.BookingServiceExceptionCode.fromString(j.toString()) : null;
			} else if (obj != null && obj instanceof Enums.BookingServiceExceptionCode) {
				FaultCode = (Enums.BookingServiceExceptionCode) obj;
			}
		}


	}
}
