/*
 * Receives the result of the duplicate check as a single child element, in the operation
 * namespace, that holds a CheckForPossibleDuplicatesResponse_1. Serialization exposes that child
 * at index 0. The parsing constructor looks the child up by element name and passes it to the
 * envelope for conversion.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckForPossibleDuplicatesResponse extends AttributeContainer implements KvmSerializable, Serializable
{
   
	public CheckForPossibleDuplicatesResponse_1 CheckForPossibleDuplicatesResult;

	public CheckForPossibleDuplicatesResponse()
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
				if(CheckForPossibleDuplicatesResult!=null)
					return CheckForPossibleDuplicatesResult;
				// A null result is reported as NullSkip, so serializing an empty response writes
				// no child element.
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
				info.type = CheckForPossibleDuplicatesResponse_1.class;
				info.name = "CheckForPossibleDuplicatesResult";
				info.namespace= "http://tempuri.org/";
				break;
			default:
				break;
		}

	}
	public CheckForPossibleDuplicatesResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		// If the element is absent the result stays null, and callers must check for that before
		// reading Found or Message.
		if (soap.hasProperty("CheckForPossibleDuplicatesResult"))
		{
			Object obj = soap.getProperty("CheckForPossibleDuplicatesResult");
			CheckForPossibleDuplicatesResult = (CheckForPossibleDuplicatesResponse_1)envelope.get(obj, CheckForPossibleDuplicatesResponse_1.class);
		}
	}

}
