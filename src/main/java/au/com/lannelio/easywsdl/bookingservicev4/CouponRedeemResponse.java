/*
 * Returns the value of a redeemed coupon together with any validation results, in the data
 * namespace. The amount is a BigDecimal in memory but travels as text: getProperty converts it
 * with toString, getPropertyInfo declares it a string, and the parsing constructor parses it back.
 * The validation results form a vector property that ArrayOfValidationResultData builds from the
 * raw element.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CouponRedeemResponse extends AttributeContainer implements KvmSerializable
{
   
	public BigDecimal CouponAmount;
	/**
	 * The list is created when the field is initialized, so a response built by either
	 * constructor, even from a null source, holds a non-null list.
	 */
	public ArrayOfValidationResultData ValidationResults = new ArrayOfValidationResultData();

	public CouponRedeemResponse()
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
				if(CouponAmount!=null)
					return CouponAmount.toString();
				return SoapPrimitive.NullSkip;
			case 1:
				if(ValidationResults!=null)
					return ValidationResults;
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
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CouponAmount";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			case 1:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "ValidationResults";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			default:
				break;
		}

	}
	public CouponRedeemResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		if (soap.hasProperty("CouponAmount"))
		{
			Object obj = soap.getProperty("CouponAmount");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){
					// BigDecimal parsing keeps the text exactly, so "5.00" gives a scale of 2, and
					// it throws NumberFormatException for text such as "abc".
					CouponAmount = new BigDecimal(j.toString());
				}
			}else if (obj!= null && obj instanceof BigDecimal){
				CouponAmount = (BigDecimal) obj;
			}
		}
		if (soap.hasProperty("ValidationResults"))
		{
			Object obj = soap.getProperty("ValidationResults");
			ValidationResults = new ArrayOfValidationResultData(obj, envelope);
		}
	}

}
