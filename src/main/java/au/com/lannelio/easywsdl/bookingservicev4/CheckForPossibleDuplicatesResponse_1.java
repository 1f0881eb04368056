/*
 * Carries the outcome of the duplicate check, a Found flag and a Message text, in the data
 * namespace. Index 0 maps to Found and index 1 to Message in both getProperty and getPropertyInfo.
 * The parsing constructor turns the text of each element into the field's type, and leaves a field
 * null when its element is absent or holds a type it does not handle.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckForPossibleDuplicatesResponse_1 extends AttributeContainer implements KvmSerializable, Serializable
{
   
	public Boolean Found;
	public String Message;

	public CheckForPossibleDuplicatesResponse_1()
	{
		super();
	}

	public void setInnerText(String s)
	{
	}
	
	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0:
				if(Found!=null)
					return Found;
				// A null field is skipped on output rather than written as nil.
				return SoapPrimitive.NullSkip;
			case 1:
				if(Message!=null)
					return Message;
				return SoapPrimitive.NullSkip;
		}
		return null;
	}

	public int getPropertyCount()
	{
		return 2;
	}

    public void setProperty(int index, Object value)
    {
    }

	public void getPropertyInfo(int index, Hashtable namespaces, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "Found";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Message";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			default:
				break;
		}

	}
	public CheckForPossibleDuplicatesResponse_1(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		if (soap.hasProperty("Found"))
		{
			Object obj = soap.getProperty("Found");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){
					// Boolean parsing here ignores case and never fails: "true" or "TRUE" give
					// true, while "1", "yes" or any other text give false rather than an error.
					Found = new Boolean(j.toString());
				}
			}else if (obj!= null && obj instanceof Boolean){
				Found = (Boolean) obj;
			}
		}
		if (soap.hasProperty("Message"))
		{
			Object obj = soap.getProperty("Message");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){
					Message = j.toString();
				}
			}else if (obj!= null && obj instanceof String){
				Message = (String) obj;
			}
		}
	}

}
