/*
 * Holds four integer counters for an airport (enroute, departed, scheduled_departures,
 * scheduled_arrivals) received over SOAP. The constructor copies each counter from a parsed
 * SoapObject. getProperty and getPropertyInfo expose the counters to ksoap2 at fixed indexes 0 to
 * 3 in that same order. Reordering one method without the others would pair values with the wrong
 * names.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CountAirportOperationsStruct extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Every counter starts at 0, and that value is kept when its child element is missing or has
	 * an unsupported type.
	 */
	public Integer enroute = 0;
	public Integer departed = 0;
	public Integer scheduled_departures = 0;
	public Integer scheduled_arrivals = 0;
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return this.enroute;
		}
		if (propertyIndex == 1) {
			return this.departed;
		}
		if (propertyIndex == 2) {
			return this.scheduled_departures;
		}
		if (propertyIndex == 3) {
			return this.scheduled_arrivals;
		}
		// Indexes outside 0 to 3 return null.
		return null;
	}
	public String getInnerText() {
		return null;
	}
	public int getPropertyCount() {
		return 4;
	}
	public void setProperty(int index, Object value) {
	}
	/**
	 * info is filled in place; for an index outside 0 to 3 it is left exactly as the caller passed
	 * it.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "enroute";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "departed";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "scheduled_departures";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "scheduled_arrivals";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}
	public void setInnerText(String s) { }
	public CountAirportOperationsStruct() { }
	public CountAirportOperationsStruct(Object nativeObject, ExtendedSoapSerializationEnvelope exsfrom) {
		if (nativeObject == null) {
			return;
		}
		// The cast throws ClassCastException when nativeObject is not a SoapObject. A null
		// nativeObject returns earlier with all counters at 0.
		SoapObject soapObject = (SoapObject)nativeObject;
		// Each counter follows the same three-way test: an absent child keeps 0, a SoapPrimitive
		// is parsed from its text, and an Integer value is unboxed directly.
		if (!soapObject.hasProperty("enroute")) {
			
		}
		else if (soapObject.getProperty("enroute") != null && 
		         soapObject.getProperty("enroute").getClass().equals(SoapPrimitive.class) && 
		         ((SoapPrimitive)soapObject.getProperty("enroute")).toString() != null){
			// The exact class comparison means only a plain SoapPrimitive reaches
			// Integer.parseInt. A value like "7" becomes 7, while non-numeric text throws
			// NumberFormatException, so the later counters are never read.
			this.enroute = Integer.parseInt(soapObject.getProperty("enroute").toString());
		}
		else if (soapObject.getProperty("enroute") != null && 
		         soapObject.getProperty("enroute") instanceof Integer) {
			this.enroute = (Integer)soapObject.getProperty("enroute");
		}
		if (!soapObject.hasProperty("departed")) {
			
		}
		else if (soapObject.getProperty("departed") != null && 
		         soapObject.getProperty("departed").getClass().equals(SoapPrimitive.class) && 
		         ((SoapPrimitive)soapObject.getProperty("departed")).toString() != null){
			this.departed = Integer.parseInt(soapObject.getProperty("departed").toString());
		}
		else if (soapObject.getProperty("departed") != null && 
		         soapObject.getProperty("departed") instanceof Integer) {
			this.departed = (Integer)soapObject.getProperty("departed");
		}
		// The scheduled counters are read after enroute and departed, so a parse failure in an
		// earlier counter leaves these at 0.
		if (!soapObject.hasProperty("scheduled_departures")) {
			
		}
		else if (soapObject.getProperty("scheduled_departures") != null && 
		         soapObject.getProperty("scheduled_departures").getClass().equals(SoapPrimitive.class) && 
		         ((SoapPrimitive)soapObject.getProperty("scheduled_departures")).toString() != null){
			this.scheduled_departures = Integer.parseInt(soapObject.getProperty("scheduled_departures").toString());
		}
		else if (soapObject.getProperty("scheduled_departures") != null && 
		         soapObject.getProperty("scheduled_departures") instanceof Integer) {
			this.scheduled_departures = (Integer)soapObject.getProperty("scheduled_departures");
		}
		if (!soapObject.hasProperty("scheduled_arrivals")) {
			
		}
		else if (soapObject.getProperty("scheduled_arrivals") != null && 
		         soapObject.getProperty("scheduled_arrivals").getClass().equals(SoapPrimitive.class) && 
		         ((SoapPrimitive)soapObject.getProperty("scheduled_arrivals")).toString() != null){
			this.scheduled_arrivals = Integer.parseInt(soapObject.getProperty("scheduled_arrivals").toString());
		}
		else if (soapObject.getProperty("scheduled_arrivals") != null && 
		         soapObject.getProperty("scheduled_arrivals") instanceof Integer) {
			this.scheduled_arrivals = (Integer)soapObject.getProperty("scheduled_arrivals");
		}
	}
}
