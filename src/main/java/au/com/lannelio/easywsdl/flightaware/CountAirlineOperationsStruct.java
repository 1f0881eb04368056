/*
 * Carries one airline's operation count received over SOAP: two strings and an integer enroute.
 * The constructor copies each field out of a parsed SoapObject when its child is present. The
 * three-slot getProperty and getPropertyInfo pair describes the same fields to ksoap2 in a fixed
 * order: icao, name, enroute.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CountAirlineOperationsStruct extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Stays null when the reply has no usable icao child.
	 */
	public String icao;
	public String name;
	/**
	 * Starts at 0, so a missing enroute child still leaves a non-null count.
	 */
	public Integer enroute = 0;
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return this.icao;
		}
		if (propertyIndex == 1) {
			return this.name;
		}
		if (propertyIndex == 2) {
			return this.enroute;
		}
		return null;
	}
	public String getInnerText() {
		return null;
	}
	public int getPropertyCount() {
		// Must equal the number of indexes handled in getProperty and getPropertyInfo, because
		// ksoap2 walks indexes 0 to count minus 1.
		return 3;
	}
	public void setProperty(int index, Object value) {
	}
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "icao";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "enroute";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}
	public void setInnerText(String s) { }
	public CountAirlineOperationsStruct() { }
	public CountAirlineOperationsStruct(Object nativeObject, ExtendedSoapSerializationEnvelope exsfrom) {
		if (nativeObject == null) {
			return;
		}
		// A nativeObject that is not a SoapObject throws ClassCastException here.
		SoapObject soapObject = (SoapObject)nativeObject;
		// A primitive child is taken through its text, and a child that already is a String is
		// used as is. Anything else, such as a nested SoapObject, leaves icao null.
		if (soapObject.hasProperty("icao") && 
			soapObject.getProperty("icao") != null && 
			soapObject.getProperty("icao").getClass().equals(SoapPrimitive.class) && 
			((SoapPrimitive)soapObject.getProperty("icao")).toString() != null){
			this.icao = ((SoapPrimitive)soapObject.getProperty("icao")).toString();
		}
		else if (soapObject.hasProperty("icao") && 
		         soapObject.getProperty("icao") != null && 
		         soapObject.getProperty("icao") instanceof String) {
			this.icao = (String)soapObject.getProperty("icao");
		}
		if (soapObject.hasProperty("name") && 
		    soapObject.getProperty("name") != null && 
		    soapObject.getProperty("name").getClass().equals(SoapPrimitive.class) && 
		    ((SoapPrimitive)soapObject.getProperty("name")).toString() != null){
		    this.name = ((SoapPrimitive)soapObject.getProperty("name")).toString();
		}
		else if (soapObject.hasProperty("name") && 
		         soapObject.getProperty("name") != null && 
		         soapObject.getProperty("name") instanceof String){
			this.name = (String)soapObject.getProperty("name");
		}
		// The empty branch means an absent enroute child skips both parse attempts and keeps the
		// default 0.
		if (!soapObject.hasProperty("enroute")) {
			
		}
		else if (soapObject.getProperty("enroute") != null && 
		         soapObject.getProperty("enroute").getClass().equals(SoapPrimitive.class) && 
		         ((SoapPrimitive)soapObject.getProperty("enroute")).toString() != null) {
			// Text such as "42" gives 42. Text that is not a decimal integer makes
			// Integer.parseInt throw NumberFormatException, which ends construction.
			this.enroute = Integer.parseInt(soapObject.getProperty("enroute").toString());
		}
		else if (soapObject.getProperty("enroute") != null && 
		         soapObject.getProperty("enroute") instanceof Integer) {
			this.enroute = (Integer)soapObject.getProperty("enroute");
		}
	}
}
