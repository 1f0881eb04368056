/*
 * Carries a coupon code and the quote it should apply to, both as plain strings in the data
 * namespace. getProperty and getPropertyInfo share one index order, 0 for CouponCode and 1 for
 * QuoteID, and getPropertyCount limits ksoap2 to those two indexes. The parsing constructor reads
 * each element by name and accepts either a SoapPrimitive, whose text it takes, or a String.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CouponRedeemRequest extends AttributeContainer implements KvmSerializable
{
   
	public String CouponCode;
	public String QuoteID;

	public CouponRedeemRequest()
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
				if(CouponCode!=null)
					return CouponCode;
				// An unset code or quote is omitted from the message rather than sent as nil, so
				// the server sees the element as absent.
				return SoapPrimitive.NullSkip;
			case 1:
				if(QuoteID!=null)
					return QuoteID;
				return SoapPrimitive.NullSkip;
		}
		// Indexes other than 0 and 1 return null; with a count of 2, ksoap2 does not ask for them.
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
				info.name = "CouponCode";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "QuoteID";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			default:
				break;
		}

	}
	public CouponRedeemRequest(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null source leaves both fields null.
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		if (soap.hasProperty("CouponCode"))
		{
			Object obj = soap.getProperty("CouponCode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){
					CouponCode = j.toString();
				}
			}else if (obj!= null && obj instanceof String){
				CouponCode = (String) obj;
			}
		}
		if (soap.hasProperty("QuoteID"))
		{
			Object obj = soap.getProperty("QuoteID");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){
					QuoteID = j.toString();
				}
			}else if (obj!= null && obj instanceof String){
				QuoteID = (String) obj;
			}
		}
	}

}
