/*
 * Request wrapper for fetching a quote by session token, whose only child, request in the tempuri
 * namespace, is a QuoteBySessionTokenRequest. For incoming SOAP, the envelope constructor pulls
 * out that child and converts it through envelope.get. For outgoing serialization,
 * getPropertyCount, getPropertyInfo and getProperty all work on index 0.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class GetQuoteBySessionToken extends AttributeContainer implements KvmSerializable, Serializable 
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
		// Other indices leave info as passed in.
		if (propertyIndex == 0) {
			info.type = QuoteBySessionTokenRequest.class;
			info.name = "request";
			info.namespace = "http://tempuri.org/";
		}
	}

	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}


	public           QuoteBySessionTokenRequest request;

	
	/**
	 * Constructor
	 */
	public GetQuoteBySessionToken(){
	}

	/**
	 * Constructor
	 * @param soapObject
	 * @param envelope
	 */
	public GetQuoteBySessionToken(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		// A null argument leaves request null.
		if(soapObject == null){
			return;
		}
		
		GetQuoteBySessionToken obj = this;
		SoapObject innerObj = (SoapObject) soapObject;           
		

		// With no request child, the field stays null.
		if (innerObj.hasProperty("request")) {                
			 Object j = innerObj.getProperty("request");
			 obj.request = (QuoteBySessionTokenRequest)envelope.get(j, QuoteBySessionTokenRequest.class);                	
		}		
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		
		if(propertyIndex == 0)
		{
			Object result = this.request;
			if (result != null)
				return result;
			// An unset request is left out of the written element through NullSkip.
			return SoapPrimitive.NullSkip;
		}

		
		return null;
	
	}
	
}
