/*
 * Holds the list of earlier passengers returned inside GetPreviousPassengersResponse. It has one
 * vector-typed property, PreviousPassengers in the lannelio data namespace, backed by an
 * ArrayOfPassengerData. The envelope constructor replaces the list with one built from the
 * incoming node, and getPropertyInfo and getProperty present it at index 0 for serialization.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class GetPreviousPassengersResponse_1 extends AttributeContainer implements KvmSerializable, Serializable 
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
			info.name = "PreviousPassengers";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}


	/**
	 * Starts empty, so a response with no PreviousPassengers element yields an empty list, not
	 * null.
	 */
	public           ArrayOfPassengerData PreviousPassengers = new ArrayOfPassengerData();

	
	/**
	 * Constructor
	 */
	public GetPreviousPassengersResponse_1(){
	}

	/**
	 * Constructor
	 * @param soapObject
	 * @param envelope
	 */
	public GetPreviousPassengersResponse_1(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if(soapObject == null){
			return;
		}
		
		GetPreviousPassengersResponse_1 obj = this;
		SoapObject innerObj = (SoapObject) soapObject;           
		

		if (innerObj.hasProperty("PreviousPassengers")) {                
			 Object j = innerObj.getProperty("PreviousPassengers");
			 // ArrayOfPassengerData's constructor builds the list from the raw node and envelope,
			 // not envelope.get.
			 obj.PreviousPassengers = new ArrayOfPassengerData(j, envelope);                	
		}		
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		
		if(propertyIndex == 0)
		{
			Object result = this.PreviousPassengers;
			if (result != null)
				return result;
			// Reached only if the list field has been set to null; the element is then left out.
			return SoapPrimitive.NullSkip;
		}

		
		return null;
	
	}
	
}
