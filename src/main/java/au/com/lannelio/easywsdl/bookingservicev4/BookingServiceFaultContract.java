/*
 * Carries the fault code of a booking service SOAP fault as an exception, so a caller can catch it
 * and read the code through getFaultEnum. The source constructor passes the message to the base
 * exception and then reads the FaultCode child of a SoapObject. getProperty and getPropertyInfo
 * expose that one field as property 0 for ksoap2.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.KvmSerializable;
public class BookingServiceFaultContract extends BaseFaultContractException implements KvmSerializable {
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
			// A null FaultCode is skipped on output; any other index returns null.
			return FaultCode != null ? FaultCode.toString() : SoapPrimitive.NullSkip;
		}

		return null;
	}

	public int getPropertyCount() {
		return 1;
	}


	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FaultCode";
			info.namespace = "urn:lannelio.com.au";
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
		// The message reaches the base exception first, so it is kept even when source is null and
		// FaultCode stays null.
		super(message);
		if (source == null)
		{
			return;
		}

		SoapObject inObj = (SoapObject)source;
		SoapPrimitive j;

		if (inObj.hasProperty("FaultCode"))
		{
			Object obj = inObj.getProperty("FaultCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				FaultCode =
					j.toString() !=null ? Enums.BookingServiceExceptionCode.fromString(j.toString()) : null;
			} else if (obj != null && obj instanceof Enums.BookingServiceExceptionCode) {
				FaultCode = (Enums.BookingServiceExceptionCode) obj;
			}
		}


	}
}
