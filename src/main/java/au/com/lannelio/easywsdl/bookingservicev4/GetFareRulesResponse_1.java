/*
 * Wraps the fare-rules list returned inside GetFareRulesResponse. Its one property, FareRules in
 * the lannelio data namespace, is declared as a vector and held as an ArrayOfFareRulesData. The
 * envelope constructor builds that list from the incoming FareRules node, and getProperty and
 * getPropertyInfo expose it at index 0 for serialization.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class GetFareRulesResponse_1 extends AttributeContainer implements KvmSerializable, Serializable 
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
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "FareRules";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}


	/**
	 * Starts as an empty list, so a response with no FareRules node yields an empty list instead
	 * of null. The NullSkip branch in getProperty applies only if this field is set to null.
	 */
	public           ArrayOfFareRulesData FareRules = new ArrayOfFareRulesData();

	
	/**
	 * Constructor
	 */
	public GetFareRulesResponse_1(){
	}

	/**
	 * Constructor
	 * @param soapObject
	 * @param envelope
	 */
	public GetFareRulesResponse_1(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if(soapObject == null){
			return;
		}
		
		GetFareRulesResponse_1 obj = this;
		SoapObject innerObj = (SoapObject) soapObject;           
		

		if (innerObj.hasProperty("FareRules")) {                
			 Object j = innerObj.getProperty("FareRules");
			 // ArrayOfFareRulesData's own constructor builds the list here, not envelope.get, and
			 // the result replaces the empty default.
			 obj.FareRules = new ArrayOfFareRulesData(j, envelope);                	
		}		
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		
		if(propertyIndex == 0)
		{
			Object result = this.FareRules;
			if (result != null)
				return result;
			return SoapPrimitive.NullSkip;
		}

		
		return null;
	
	}
	
}
