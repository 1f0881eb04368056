/*
 * Holds an aircraft's manufacturer, type and description strings for SOAP exchange through ksoap2.
 * getProperty and getPropertyInfo map indexes 0 to 2 to those fields in that order. The
 * constructor that takes a SoapObject fills the fields by element name.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Aircraft Type
 */

public class AircraftTypeStruct extends AttributeContainer implements
		KvmSerializable, Serializable {

    /**
     * All three fields stay null until the SOAP constructor finds a usable value for them.
     */
    public String manufacturer, type, description;
	
	public AircraftTypeStruct()
	{
	}

	/**
	 * No inner text is kept: getInnerText returns null and setInnerText discards its argument.
	 */
	public String getInnerText()
	{
		return null;
	}


	public void setInnerText(String s)  {
	} 

	public Object getProperty(int propertyIndex) {

		// Any index outside 0 to 2 returns null.
		if(propertyIndex==0)
			return manufacturer;
		if(propertyIndex==1)
			return type;
		if(propertyIndex==2)
			return description;

		return null;
	}

	public int getPropertyCount() {
		return 3;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties,
			PropertyInfo info) {

		// Each index gets String type, the FlightXML2 namespace and its field's name, in the same
		// order getProperty uses. Any other index leaves info unchanged.
		if(propertyIndex==0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "manufacturer";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(propertyIndex==1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "type";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(propertyIndex==2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	/**
	 * Values passed here are dropped, so the fields change only through the SOAP constructor or
	 * direct assignment.
	 */
	public void setProperty(int index,Object value) {
	}
	
	/**
	 * A null soapObject or a missing property leaves that field null. Each value is taken from an
	 * SoapPrimitive, via its text, or from a String. A value of any other type is ignored.
	 */
	public AircraftTypeStruct(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		
		if(soapObject == null)
			return;
		// Throws ClassCastException if a non-null soapObject is not a SoapObject.
		SoapObject ks = (SoapObject) soapObject;
		if(ks.hasProperty("manufacturer")){
			Object j = ks.getProperty("manufacturer");
			if(j!=null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null){
					this.manufacturer = j2.toString();
				}
			}else if (j!=null && j instanceof String ){
				this.manufacturer =(String) j;
			}
		}
		if(ks.hasProperty("type")){
			Object j = ks.getProperty("type");
			if(j!=null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null){
					this.type = j2.toString();
				}
			}else if (j!=null && j instanceof String ){
				this.type =(String) j;
			}
		}
		if(ks.hasProperty("description")){
			Object j = ks.getProperty("description");
			if(j!=null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null){
					this.description = j2.toString();
				}
			}else if (j!=null && j instanceof String ){
				this.description =(String) j;
			}
		}
	}
}
