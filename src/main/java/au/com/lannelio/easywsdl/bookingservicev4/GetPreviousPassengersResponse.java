/*
 * Response wrapper for the previous-passengers call, whose one child, GetPreviousPassengersResult
 * in the tempuri namespace, holds a GetPreviousPassengersResponse_1. The envelope constructor
 * reads that child from the parsed SoapObject and converts it through envelope.get. The three
 * KvmSerializable methods expose it as the only property, at index 0, so it can be written back.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class GetPreviousPassengersResponse extends AttributeContainer implements KvmSerializable, Serializable 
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
			info.type = GetPreviousPassengersResponse_1.class;
			info.name = "GetPreviousPassengersResult";
			info.namespace = "http://tempuri.org/";
		}
	}

	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}


	public           GetPreviousPassengersResponse_1 GetPreviousPassengersResult;

	
	/**
	 * Constructor
	 */
	public GetPreviousPassengersResponse(){
	}

	/**
	 * Constructor
	 * @param soapObject
	 * @param envelope
	 */
	public GetPreviousPassengersResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		// Null input returns an object whose result is null.
		if(soapObject == null){
			return;
		}
		
		GetPreviousPassengersResponse obj = this;
		// A non-SoapObject argument fails here with ClassCastException.
		SoapObject innerObj = (SoapObject) soapObject;           
		

		// An absent result element leaves the field null.
		if (innerObj.hasProperty("GetPreviousPassengersResult")) {                
			 Object j = innerObj.getProperty("GetPreviousPassengersResult");
			 obj.GetPreviousPassengersResult = (GetPreviousPassengersResponse_1)envelope.get(j, GetPreviousPassengersResponse_1.class);                	
		}		
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		
		if(propertyIndex == 0)
		{
			Object result = this.GetPreviousPassengersResult;
			if (result != null)
				return result;
			// NullSkip drops the element from the written output when no result is present.
			return SoapPrimitive.NullSkip;
		}

		
		return null;
	
	}
	
}
