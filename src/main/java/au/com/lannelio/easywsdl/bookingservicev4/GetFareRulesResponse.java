/*
 * Holds the SOAP response element whose single child, GetFareRulesResult in the tempuri namespace,
 * is read into a GetFareRulesResponse_1. The envelope-taking constructor pulls that child out of
 * an incoming SoapObject and hands it to envelope.get for conversion. getPropertyCount,
 * getPropertyInfo and getProperty describe the same property at index 0 so ksoap2 can write it
 * back out.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class GetFareRulesResponse extends AttributeContainer implements KvmSerializable, Serializable 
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
		// Any index other than 0 leaves info untouched.
		if (propertyIndex == 0) {
			info.type = GetFareRulesResponse_1.class;
			info.name = "GetFareRulesResult";
			info.namespace = "http://tempuri.org/";
		}
	}

	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}


	public           GetFareRulesResponse_1 GetFareRulesResult;

	
	/**
	 * Constructor
	 */
	public GetFareRulesResponse(){
	}

	/**
	 * Constructor
	 * @param soapObject
	 * @param envelope
	 */
	public GetFareRulesResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		// A null input yields an object whose GetFareRulesResult is still null.
		if(soapObject == null){
			return;
		}
		
		GetFareRulesResponse obj = this;
		// The cast assumes the parsed node is a SoapObject; any other type throws
		// ClassCastException.
		SoapObject innerObj = (SoapObject) soapObject;           
		

		// A missing child leaves the field null rather than failing.
		if (innerObj.hasProperty("GetFareRulesResult")) {                
			 Object j = innerObj.getProperty("GetFareRulesResult");
			 obj.GetFareRulesResult = (GetFareRulesResponse_1)envelope.get(j, GetFareRulesResponse_1.class);                	
		}		
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		
		if(propertyIndex == 0)
		{
			Object result = this.GetFareRulesResult;
			if (result != null)
				return result;
			// Returning NullSkip instead of null tells ksoap2 to leave the element out when no
			// result is set.
			return SoapPrimitive.NullSkip;
		}

		
		return null;
	
	}
	
}
