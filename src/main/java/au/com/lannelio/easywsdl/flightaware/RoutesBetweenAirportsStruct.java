/*
 * Holds a route record with count, route text and a single filed altitude, exposed to ksoap2 as
 * three indexed properties and filled from a response SoapObject. ksoap2 pairs getPropertyCount,
 * getPropertyInfo and getProperty by index when serializing, so the three must keep the same 0..2
 * order; the two-argument constructor is the parsing path.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RoutesBetweenAirportsStruct extends AttributeContainer implements KvmSerializable, Serializable {

	public Integer count = 0;
	public String route;
	public Integer filedAltitude = 0;

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return count;
		}
		if (index == 1) {
			return route;
		}
		if (index == 2) {
			return filedAltitude;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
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
			info.name = "filedAltitude";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	public RoutesBetweenAirportsStruct() {
	}

	/**
	 * Reads each element by name, leaving 0 or null for elements that are absent; a null obj
	 * yields all defaults.
	 */
	public RoutesBetweenAirportsStruct(Object obj,
			ExtendedSoapSerializationEnvelope __envelope) {
		if (obj == null) {
			return; 
		}
		SoapObject soapObject = (SoapObject) obj;
		if (soapObject.hasProperty("count")) {
			Object j = soapObject.getProperty("count");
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
		if (soapObject.hasProperty("filedAltitude")) {
			Object j = soapObject.getProperty("filedAltitude");
			// A plain SoapPrimitive is parsed from its text, e.g. "35000" becomes 35000;
			// non-numeric text throws NumberFormatException and aborts construction, while an
			// already converted Integer is copied directly.
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					filedAltitude = Integer.parseInt(primitive.toString());
				}
			} else if (j instanceof Integer) {
				filedAltitude = (Integer) j; 
			}
		}
	}

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

}
