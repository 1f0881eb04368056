/*
 * Holds one route record (count, route text, minimum and maximum filed altitude, last departure
 * time) and maps it to and from ksoap2's index-based property model. When writing, ksoap2 asks
 * getPropertyCount for five slots, then for each index calls getPropertyInfo for the element name,
 * type and namespace and getProperty for the value, so those two methods must agree on the index
 * order 0..4. When reading, the second constructor copies matching child elements of a SoapObject
 * into the fields by name.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RoutesBetweenAirportsExStruct extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Integer fields start at 0, so an element missing from the response leaves 0 rather than
	 * null; route stays null in that case.
	 */
	public Integer count = 0;
	public String route;
	public Integer filedAltitude_min = 0;
	public Integer filedAltitude_max = 0;
	public Integer last_departuretime = 0;

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return count;
		}
		if (index == 1) {
			return route;
		}
		if (index == 2) {
			return filedAltitude_min;
		}
		if (index == 3) {
			return filedAltitude_max;
		}
		if (index == 4) {
			return last_departuretime;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable __ht, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "route";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "filedAltitude_min";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "filedAltitude_max";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "last_departuretime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	public RoutesBetweenAirportsExStruct() {
	}

	/**
	 * Each field is read independently by element name, so missing elements keep their defaults
	 * and element order in the response does not matter; a null obj returns a struct with
	 * defaults. obj must be a SoapObject or the cast throws ClassCastException.
	 */
	public RoutesBetweenAirportsExStruct(Object obj,
			ExtendedSoapSerializationEnvelope __envelope) {
		if (obj == null) {
			return; 
		}
		SoapObject soapObject = (SoapObject) obj;
		if (soapObject.hasProperty("count")) {
			Object j = soapObject.getProperty("count");
			// The exact-class test means only a plain SoapPrimitive takes the text path; a value
			// already converted to Integer is taken as is, and any other type is ignored. Example:
			// a primitive with text "3500" parses to 3500, while text like "3500.0" makes
			// Integer.parseInt throw NumberFormatException out of the constructor.
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					count = Integer.parseInt(primitive.toString());
				}
			} else if (j instanceof Integer) {
				count = (Integer) j; 
			}
		}
		if (soapObject.hasProperty("route")) {
			Object j = soapObject.getProperty("route");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					route = primitive.toString();
				}
			} else if (j instanceof String) {
				route = (String) j; 
			}
		}
		if (soapObject.hasProperty("filedAltitude_min")) {
			Object j = soapObject.getProperty("filedAltitude_min");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					filedAltitude_min = Integer.parseInt(primitive.toString());
				}
			} else if (j instanceof Integer) {
				filedAltitude_min = (Integer) j; 
			}
		}
		if (soapObject.hasProperty("filedAltitude_max")) {
			Object j = soapObject.getProperty("filedAltitude_max");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					filedAltitude_max = Integer.parseInt(primitive.toString());
				}
			} else if (j instanceof Integer) {
				filedAltitude_max = (Integer) j; 
			}
		}
		if (soapObject.hasProperty("last_departuretime")) {
			Object j = soapObject.getProperty("last_departuretime");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					last_departuretime = Integer.parseInt(primitive.toString());
				}
			} else if (j instanceof Integer) {
				last_departuretime = (Integer) j; 
			}
		}
	}

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

}
