/*
 * Holds the customer reference and itinerary sent in a duplicate-booking check, and maps them to
 * and from ksoap2 properties. Index 0 is the reference string and index 1 the BookingData
 * itinerary; getPropertyCount, getProperty and getPropertyInfo must agree on that order. The
 * parsing constructor reads each element by name, so a missing element leaves its field null.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckForPossibleDuplicatesRequest extends AttributeContainer implements KvmSerializable, Serializable
{
   
	public String CustomerReferenceID;
	public BookingData Itinerary;

	public CheckForPossibleDuplicatesRequest()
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
				if(CustomerReferenceID!=null)
					return CustomerReferenceID;
				// Here a null field yields NullNilElement instead of NullSkip, so the element is
				// still written but marked nil rather than dropped.
				return SoapPrimitive.NullNilElement;
			case 1:
				if(Itinerary!=null)
					return Itinerary;
				return SoapPrimitive.NullNilElement;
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
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CustomerReferenceID";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			case 1:
				info.type = BookingData.class;
				info.name = "Itinerary";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			default:
				break;
		}

	}
	public CheckForPossibleDuplicatesRequest(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		if (soap.hasProperty("CustomerReferenceID"))
		{
			Object obj = soap.getProperty("CustomerReferenceID");
			// The exact class test means only a plain SoapPrimitive takes the text path; a String
			// takes the second branch, and any other type leaves the field null.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){
					CustomerReferenceID = j.toString();
				}
			}else if (obj!= null && obj instanceof String){
				CustomerReferenceID = (String) obj;
			}
		}
		if (soap.hasProperty("Itinerary"))
		{
			Object obj = soap.getProperty("Itinerary");
			Itinerary = (BookingData)envelope.get(obj, BookingData.class);
		}
	}

}
