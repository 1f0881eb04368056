/*
 * Holds a voucher validation result (expiry date, message and redeemable amount) read from a SOAP
 * response, and exposes the same fields through ksoap2's index-based KvmSerializable calls in the
 * order ExpiryDate, Message, RedeemableAmount. loadFromSoap walks the incoming SoapObject and
 * passes each child to loadProperty, which matches by element name. The source object is kept for
 * getOriginalXmlSource.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import au.com.lannelio.easywsdl.Helper;
import java.math.BigDecimal;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ValidateVoucherResponseData extends AttributeContainer implements KvmSerializable, java.io.Serializable
{

	public ValidateVoucherResponseData () {
	}

	public java.util.Date ExpiryDate;
	/**
	 * Starts at zero, so a response without an amount reads as 0, not null.
	 */
	public java.math.BigDecimal RedeemableAmount = BigDecimal.ZERO;
	public String Message;

	/**
	 * The date is formatted with Helper's date-time format and the amount with toString, so 12.50
	 * goes out as "12.50". A null field gives NullSkip, and an index outside 0 to 2 gives null.
	 */
	public Object getProperty(int i) {
		if(i == 0)
			return ExpiryDate != null ? Helper.getDateTimeFormat().format(ExpiryDate) : SoapPrimitive.NullSkip;
		if(i == 1)
			return Message == null ? SoapPrimitive.NullSkip : Message;
		if(i == 2)
			return RedeemableAmount != null ? RedeemableAmount.toString() :SoapPrimitive.NullSkip;
		return null;
	}

	public int getPropertyCount() {
		return 3;
	}

	public void setProperty(int i, Object arg1) {
	}

	public void getPropertyInfo(int i, java.util.Hashtable arg1, PropertyInfo propertyInfo) {
		if(i == 0)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = ("ExpiryDate");
			propertyInfo.namespace = ("urn:travel.example");
		}

		if(i == 1)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = ("Message");
			propertyInfo.namespace = ("urn:travel.example");
		}

		if(i == 2)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = ("RedeemableAmount");
			propertyInfo.namespace = ("urn:travel.example");
		}

	}

	/**
	 * Any non-null object that is not an AttributeContainer throws ClassCastException here. Only a
	 * SoapObject has its children loaded; other containers are just recorded as the source.
	 */
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope){
		if (obj == null)
			return;

		AttributeContainer soapObject = (AttributeContainer) obj;
		__source = soapObject;
		if(soapObject instanceof SoapObject) {
			SoapObject __so = (SoapObject) soapObject;
			int cnt = __so.getPropertyCount();

			for (int i = 0; i < cnt; i++) {
				PropertyInfo __info = __so.getPropertyInfo(i);
				loadProperty(__info, __so, __envelope);
			}
		}

	}

	/**
	 * Returns true for the three known names even when the value is null and nothing is set, and
	 * false for any other name. The exact-class test sends a SoapPrimitive subclass to the
	 * instanceof branch instead.
	 */
	public boolean loadProperty(PropertyInfo propertyInfo,SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {

		Object obj = propertyInfo.value;

		if(propertyInfo.name.equals("ExpiryDate") )
		{
			if(obj != null) {
			    if(obj.getClass().equals(SoapPrimitive.class)){
		    		SoapPrimitive j =(SoapPrimitive)obj;
		    		if(j.toString() != null)
			  		this.ExpiryDate = Helper.ConvertFromWebService(j.toString());
			     }
			    else if (obj instanceof java.util.Date){
				 this.ExpiryDate = (java.util.Date) obj;
			    }
			}
			return true;
		}

		if(propertyInfo.name.equals("Message") )
		{
			if(obj != null) {
			     if(obj.getClass().equals(SoapPrimitive.class)){
				        SoapPrimitive j =(SoapPrimitive)obj;
						if(j.toString() != null)
		    	  	        this.Message = j.toString();
			     }
			    else if (obj instanceof String){
					  this.Message = (String) obj;
				 }
			}
			return true;
		}

		if(propertyInfo.name.equals("RedeemableAmount") )
		{
			if(obj != null) {
			    if(obj.getClass().equals(SoapPrimitive.class)){
		    		SoapPrimitive j =(SoapPrimitive)obj;
		    		if(j.toString() != null)
			  		this.RedeemableAmount =new BigDecimal(j.toString());
			     }
			    else if (obj instanceof BigDecimal){
				 this.RedeemableAmount = (java.math.BigDecimal) obj;
			    }
			}
			return true;
		}

return false;	
	}



	private transient    Object __source;
	public Object getOriginalXmlSource() { return __source; }


}
