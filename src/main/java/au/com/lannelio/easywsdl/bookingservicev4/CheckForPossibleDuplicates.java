/*
 * Wraps one CheckForPossibleDuplicatesRequest as the single child element of the call body, so
 * that ksoap2 can write it out and read it back. On output, ksoap2 asks getPropertyCount, then
 * calls getPropertyInfo and getProperty for each index, so index 0 must mean the same element in
 * both switches. On input, the second constructor finds the child by element name and hands its
 * conversion to the envelope.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckForPossibleDuplicates extends AttributeContainer implements KvmSerializable, Serializable
{
   
	public CheckForPossibleDuplicatesRequest request;

	public CheckForPossibleDuplicates()
	{
		super();
	}

	public String getInnerText()
	{
		return null;
	}

	public void setInnerText(String s)
	{
	}
	
	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0:
				if(request!=null)
					return request;
				// A null request yields the NullSkip marker rather than null, so the element is
				// left out of the message instead of being written empty.
				return SoapPrimitive.NullSkip;
		}
		return null;
	}

	public int getPropertyCount()
	{
		return 1;
	}

    public void setProperty(int index, Object value)
    {
    }

	public void getPropertyInfo(int index, Hashtable namespaces, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = CheckForPossibleDuplicatesRequest.class;
				info.name = "request";
				info.namespace= "http://tempuri.org/";
				break;
			default:
				break;
		}

	}
	public CheckForPossibleDuplicates(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null source leaves request null, which getProperty then reports as NullSkip.
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		if (soap.hasProperty("request"))
		{
			Object obj = soap.getProperty("request");
			request = (CheckForPossibleDuplicatesRequest)envelope.get(obj, CheckForPossibleDuplicatesRequest.class);
		}
	}

}
