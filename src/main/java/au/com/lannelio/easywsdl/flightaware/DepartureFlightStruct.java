/*
 * Represents one departing flight received over SOAP, with eight string fields and three integer
 * time fields. The constructor reads each field by name from a parsed SoapObject, using a
 * SoapPrimitive's text or an already-typed value, and leaves the field at its default when the
 * child is missing. getPropertyCount, getProperty and getPropertyInfo describe the same eleven
 * fields to ksoap2 by index 0 to 10. DepartureStruct collects instances of this class in its
 * departures list.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DepartureFlightStruct extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * String fields stay null when their child element is absent or holds neither a SoapPrimitive
	 * nor a String.
	 */
	public String ident;
	public String aircrafttype;
	/**
	 * The three time fields start at 0, so a missing time reads as 0 rather than null.
	 */
	public Integer actualdeparturetime = 0;
	public Integer estimatedarrivaltime = 0;
	public Integer actualarrivaltime = 0;
	public String origin;
	public String destination;
	public String originName;
	public String originCity;
	public String destinationName;
	public String destinationCity;
	/**
	 * The index order here, from 0 for ident through 10 for destinationCity, must match
	 * getPropertyInfo, since ksoap2 pairs the value at an index with the name given for that same
	 * index.
	 */
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return this.ident;
		}
		if (propertyIndex == 1) {
			return this.aircrafttype;
		}
		if (propertyIndex == 2) {
			return this.actualdeparturetime;
		}
		if (propertyIndex == 3) {
			return this.estimatedarrivaltime;
		}
		if (propertyIndex == 4) {
			return this.actualarrivaltime;
		}
		if (propertyIndex == 5) {
			return this.origin;
		}
		if (propertyIndex == 6) {
			return this.destination;
		}
		if (propertyIndex == 7) {
			return this.originName;
		}
		if (propertyIndex == 8) {
			return this.originCity;
		}
		if (propertyIndex == 9) {
			return this.destinationName;
		}
		if (propertyIndex == 10) {
			return this.destinationCity;
		}
		// Any index outside 0 to 10 yields null.
		return null;
	}
	public String getInnerText() {
		return null;
	}
	public int getPropertyCount() {
		// Equals the number of indexes handled above; adding a field means raising this and
		// extending both index methods.
		return 11;
	}
	public void setProperty(int index, Object value) {
	}
	/**
	 * Fills the caller's PropertyInfo in place with the type, element name and shared service
	 * namespace for one index. An out-of-range index leaves info untouched.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ident";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircrafttype";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		// Indexes 2 to 4 are the integer times and are the only ones typed as INTEGER_CLASS; every
		// other index is a string.
		if (propertyIndex == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "actualdeparturetime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "estimatedarrivaltime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "actualarrivaltime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "origin";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destination";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originName";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originCity";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationName";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex == 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationCity";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}
	public void setInnerText(String s) { }
	/**
	 * Leaves every string null and every time at 0.
	 */
	public DepartureFlightStruct() { }
	/**
	 * Each field is read independently, so a reply carrying only some children fills just those
	 * fields and leaves the rest at their defaults.
	 */
	public DepartureFlightStruct(Object nativeObject, ExtendedSoapSerializationEnvelope exsfrom) {
		if (nativeObject == null) {
			return;
		}
		// Throws ClassCastException when nativeObject is not a SoapObject.
		SoapObject soapObject = (SoapObject)nativeObject;
		// The exact class check sends a SoapPrimitive's text to the field, and a child already
		// holding a String is taken by the second branch. Any other child type, such as a nested
		// SoapObject, leaves ident null.
		if (soapObject.hasProperty("ident") && 
			soapObject.getProperty("ident") != null && 
			soapObject.getProperty("ident").getClass().equals(SoapPrimitive.class) && 
			((SoapPrimitive)soapObject.getProperty("ident")).toString() != null){
			// toString on a SoapPrimitive yields its text content, so an element holding ABC123
			// sets ident to "ABC123".
			this.ident = ((SoapPrimitive)soapObject.getProperty("ident")).toString();
		}
		else if (soapObject.hasProperty("ident") && 
		         soapObject.getProperty("ident") != null && 
		         soapObject.getProperty("ident") instanceof String) {
			this.ident = (String)soapObject.getProperty("ident");
		}
		// aircrafttype uses the same two-branch string read, so both primitive text and a String
		// value end up as the field's text.
		if (soapObject.hasProperty("aircrafttype") && 
		    soapObject.getProperty("aircrafttype") != null && 
		    soapObject.getProperty("aircrafttype").getClass().equals(SoapPrimitive.class) && 
		    ((SoapPrimitive)soapObject.getProperty("aircrafttype")).toString() != null){
		    this.aircrafttype = ((SoapPrimitive)soapObject.getProperty("aircrafttype")).toString();
		}
		else if (soapObject.hasProperty("aircrafttype") && 
		         soapObject.getProperty("aircrafttype") != null && 
		         soapObject.getProperty("aircrafttype") instanceof String){
			this.aircrafttype = (String)soapObject.getProperty("aircrafttype");
		}
		// The empty branch makes an absent actualdeparturetime keep its default 0 and skip both
		// parse attempts.
		if (!soapObject.hasProperty("actualdeparturetime")) {
			
		}
		else if (soapObject.getProperty("actualdeparturetime") != null && 
		         soapObject.getProperty("actualdeparturetime").getClass().equals(SoapPrimitive.class) && 
		         ((SoapPrimitive)soapObject.getProperty("actualdeparturetime")).toString() != null) {
			// Text "3600" parses to 3600. Non-numeric text, or a number outside the int range,
			// makes Integer.parseInt throw NumberFormatException, which aborts construction with
			// the remaining fields unread.
			this.actualdeparturetime = Integer.parseInt(soapObject.getProperty("actualdeparturetime").toString());
		}
		else if (soapObject.getProperty("actualdeparturetime") != null && 
		         soapObject.getProperty("actualdeparturetime") instanceof Integer) {
			this.actualdeparturetime = (Integer)soapObject.getProperty("actualdeparturetime");
		}
		// estimatedarrivaltime and actualarrivaltime follow the same order of checks as
		// actualdeparturetime: absent, primitive, then Integer.
		if (!soapObject.hasProperty("estimatedarrivaltime")) {
			
		}
		else if (soapObject.getProperty("estimatedarrivaltime") != null && 
		         soapObject.getProperty("estimatedarrivaltime").getClass().equals(SoapPrimitive.class) && 
		         ((SoapPrimitive)soapObject.getProperty("estimatedarrivaltime")).toString() != null){
			this.estimatedarrivaltime = Integer.parseInt(soapObject.getProperty("estimatedarrivaltime").toString());
		}
		else if (soapObject.getProperty("estimatedarrivaltime") != null && 
		         soapObject.getProperty("estimatedarrivaltime") instanceof Integer) {
			this.estimatedarrivaltime = (Integer)soapObject.getProperty("estimatedarrivaltime");
		}
		if (!soapObject.hasProperty("actualarrivaltime")) {
			
		}
		else if (soapObject.getProperty("actualarrivaltime") != null && 
		         soapObject.getProperty("actualarrivaltime").getClass().equals(SoapPrimitive.class) && 
		         ((SoapPrimitive)soapObject.getProperty("actualarrivaltime")).toString() != null){
			this.actualarrivaltime = Integer.parseInt(soapObject.getProperty("actualarrivaltime").toString());
		}
		else if (soapObject.getProperty("actualarrivaltime") != null && 
		         soapObject.getProperty("actualarrivaltime") instanceof Integer) {
			this.actualarrivaltime = (Integer)soapObject.getProperty("actualarrivaltime");
		}
		// origin through destinationCity repeat the ident pattern. Each is checked with
		// hasProperty first, so a missing child leaves that field null.
		if (soapObject.hasProperty("origin") && 
		    soapObject.getProperty("origin") != null && 
		    soapObject.getProperty("origin").getClass().equals(SoapPrimitive.class) && 
		    ((SoapPrimitive)soapObject.getProperty("origin")).toString() != null){
		    this.origin = ((SoapPrimitive)soapObject.getProperty("origin")).toString();
		}
		else if (soapObject.hasProperty("origin") && 
		         soapObject.getProperty("origin") != null && 
		         soapObject.getProperty("origin") instanceof String){
			this.origin = (String)soapObject.getProperty("origin");
		}
		if (soapObject.hasProperty("destination") && 
		    soapObject.getProperty("destination") != null && 
		    soapObject.getProperty("destination").getClass().equals(SoapPrimitive.class) && 
		    ((SoapPrimitive)soapObject.getProperty("destination")).toString() != null){
		    this.destination = ((SoapPrimitive)soapObject.getProperty("destination")).toString();
		}
		else if (soapObject.hasProperty("destination") && 
		         soapObject.getProperty("destination") != null && 
		         soapObject.getProperty("destination") instanceof String){
			this.destination = (String)soapObject.getProperty("destination");
		}
		// The name and city fields are read separately from origin and destination and do not
		// depend on them, so one may be set while another stays null.
		if (soapObject.hasProperty("originName") && 
		    soapObject.getProperty("originName") != null && 
		    soapObject.getProperty("originName").getClass().equals(SoapPrimitive.class) && 
		    ((SoapPrimitive)soapObject.getProperty("originName")).toString() != null){
		    this.originName = ((SoapPrimitive)soapObject.getProperty("originName")).toString();
		}
		else if (soapObject.hasProperty("originName") && 
		         soapObject.getProperty("originName") != null && 
		         soapObject.getProperty("originName") instanceof String){
			this.originName = (String)soapObject.getProperty("originName");
		}
		if (soapObject.hasProperty("originCity") && 
		    soapObject.getProperty("originCity") != null && 
		    soapObject.getProperty("originCity").getClass().equals(SoapPrimitive.class) && 
		    ((SoapPrimitive)soapObject.getProperty("originCity")).toString() != null){
		    this.originCity = ((SoapPrimitive)soapObject.getProperty("originCity")).toString();
		}
		else if (soapObject.hasProperty("originCity") && 
		         soapObject.getProperty("originCity") != null && 
		         soapObject.getProperty("originCity") instanceof String){
			this.originCity = (String)soapObject.getProperty("originCity");
		}
		if (soapObject.hasProperty("destinationName") && 
		    soapObject.getProperty("destinationName") != null && 
		    soapObject.getProperty("destinationName").getClass().equals(SoapPrimitive.class) && 
		    ((SoapPrimitive)soapObject.getProperty("destinationName")).toString() != null){
		    this.destinationName = ((SoapPrimitive)soapObject.getProperty("destinationName")).toString();
		}
		else if (soapObject.hasProperty("destinationName") && 
		         soapObject.getProperty("destinationName") != null && 
		         soapObject.getProperty("destinationName") instanceof String){
			this.destinationName = (String)soapObject.getProperty("destinationName");
		}
		// destinationCity is the last child read. Children of the reply that match none of the
		// eleven names are ignored.
		if (soapObject.hasProperty("destinationCity") && 
		    soapObject.getProperty("destinationCity") != null && 
		    soapObject.getProperty("destinationCity").getClass().equals(SoapPrimitive.class) && 
		    ((SoapPrimitive)soapObject.getProperty("destinationCity")).toString() != null){
		    this.destinationCity = ((SoapPrimitive)soapObject.getProperty("destinationCity")).toString();
		}
		else if (soapObject.hasProperty("destinationCity") && 
		         soapObject.getProperty("destinationCity") != null && 
		         soapObject.getProperty("destinationCity") instanceof String){
			this.destinationCity = (String)soapObject.getProperty("destinationCity");
		}
	}
}
