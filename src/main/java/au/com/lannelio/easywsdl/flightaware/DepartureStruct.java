/*
 * Holds one page of departure results from SOAP: next_offset and a list of DepartureFlightStruct
 * items. The constructor builds the list from every child named departures, converting each one
 * through the envelope. getProperty, getPropertyCount and getPropertyInfo flatten the object for
 * ksoap2, with next_offset at index 0 and one index per departure after it.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DepartureStruct extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Starts at 0, which is kept when the reply has no next_offset child or its value is neither a
	 * SoapPrimitive nor an Integer.
	 */
	public Integer next_offset = 0;
	public ArrayList<DepartureFlightStruct> departures = new ArrayList<DepartureFlightStruct>();
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return this.next_offset;
		}
		// With two departures, indexes 1 and 2 map to departures.get(0) and departures.get(1); any
		// other index returns null.
		if (propertyIndex >= 1 && propertyIndex < this.departures.size() + 1) {
			return this.departures.get(propertyIndex-1);
		}
		return null;
	}
	public String getInnerText() {
		return null;
	}
	public int getPropertyCount() {
		// Grows with the list, so the number of properties ksoap2 sees depends on how many
		// departures are held.
		return 1+this.departures.size();
	}
	public void setProperty(int index, Object value) {
	}
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "next_offset";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex >= 1 && propertyIndex <= this.departures.size() + 1) {
			info.type = DepartureFlightStruct.class;
			info.name = "departures";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}
	public void setInnerText(String s) { }
	public DepartureStruct() { }
	public DepartureStruct(Object nativeObject, ExtendedSoapSerializationEnvelope exsfrom) {
		if (nativeObject == null) {
			return;
		}
		SoapObject soapObject = (SoapObject)nativeObject;
		if (soapObject.hasProperty("next_offset") && 
		    soapObject.getProperty("next_offset") != null && 
		    soapObject.getProperty("next_offset").getClass().equals(SoapPrimitive.class) &&
		    ((SoapPrimitive)soapObject.getProperty("next_offset")).toString() != null){
		    // Non-numeric text makes Integer.parseInt throw NumberFormatException, which stops
		    // construction before departures are read.
		    this.next_offset = Integer.parseInt(soapObject.getProperty("next_offset").toString());
		}
		else if (soapObject.hasProperty("next_offset") && 
		         soapObject.getProperty("next_offset") != null && 
		         soapObject.getProperty("next_offset") instanceof Integer) {
			this.next_offset = (Integer)soapObject.getProperty("next_offset");
		}
		// The list is replaced only when at least one departures child exists; otherwise the
		// initial empty list stays.
		if (soapObject.hasProperty("departures")) {
			int count = soapObject.getPropertyCount();
			this.departures = new ArrayList<DepartureFlightStruct>();
			for (int n = 0; n < count; ++n) {
				PropertyInfo info = SoapPropertyAccessor.getPropertyInfo(soapObject, n);
				if (info.value == null || !info.name.equals("departures")) {
					continue;
				}
				// Each non-null departures value is passed to exsfrom.get with the target class
				// and cast to DepartureFlightStruct. Entries are appended in the order the
				// children appear.
				DepartureFlightStruct instance = (DepartureFlightStruct)exsfrom.get(info.value, DepartureFlightStruct.class);
				this.departures.add(instance);
			}
		}
	}
}
