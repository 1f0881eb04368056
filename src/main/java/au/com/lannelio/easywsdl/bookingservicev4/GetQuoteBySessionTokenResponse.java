/*
 * Response wrapper for the quote-by-session-token call, holding one child,
 * GetQuoteBySessionTokenResult in the tempuri namespace, as a QuoteBookingResponseV4. The envelope
 * constructor extracts that child from the parsed SoapObject and converts it through envelope.get.
 * getPropertyCount, getPropertyInfo and getProperty describe and return it as the only property,
 * at index 0, for ksoap2 serialization.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class GetQuoteBySessionTokenResponse extends AttributeContainer implements KvmSerializable, Serializable 
{

	@Override
	public int getPropertyCount() {
		return 1;
	}
	@Override
	public void setProperty(int propertyIndex, Object value) {
	}
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = QuoteBookingResponseV4.class;
			info.name = "GetQuoteBySessionTokenResult";
			info.namespace = "http://tempuri.org/";
		}
	}

	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}


	public           QuoteBookingResponseV4 GetQuoteBySessionTokenResult;

	
	/**
	 * Constructor
	 */
	public GetQuoteBySessionTokenResponse(){
	}

	/**
	 * Constructor
	 * @param soapObject
	 * @param envelope
	 */
	public GetQuoteBySessionTokenResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		// Null input gives an object whose result is null.
		if(soapObject == null){
			return;
		}
		
		GetQuoteBySessionTokenResponse obj = this;
		// Assumes a SoapObject; any other type throws ClassCastException.
		SoapObject innerObj = (SoapObject) soapObject;           
		

		// If the result element is absent, the field stays null.
		if (innerObj.hasProperty("GetQuoteBySessionTokenResult")) {                
			 Object j = innerObj.getProperty("GetQuoteBySessionTokenResult");
			 obj.GetQuoteBySessionTokenResult = (QuoteBookingResponseV4)envelope.get(j, QuoteBookingResponseV4.class);                	
		}		
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		
		if(propertyIndex == 0)
		{
			Object result = this.GetQuoteBySessionTokenResult;
			if (result != null)
				return result;
			// With no result set, NullSkip leaves the element out of the output.
			return SoapPrimitive.NullSkip;
		}

		
		// Indices other than 0 return null.
		return null;
	
	}
	
}
