/*
 * Holds one scheduled flight: an identifier, aircraft type, filed departure and estimated arrival
 * times, and origin and destination codes, names and cities. It presents these ten values to
 * ksoap2 as properties 0..9, with getPropertyInfo supplying each element's name, type and
 * namespace and getProperty the value at the same index. The second constructor parses a response
 * SoapObject into the fields, and ScheduledStruct's list holds instances of this class.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ScheduledFlightStruct extends AttributeContainer implements KvmSerializable, Serializable {

	public String ident;
	public String aircrafttype;
	/**
	 * The two time fields are the only Integers and default to 0; every String field defaults to
	 * null when its element is missing.
	 */
	public Integer filed_departuretime = 0;
	public Integer estimatedarrivaltime = 0;
	public String origin;
	public String destination;
	public String originName;
	public String originCity;
	public String destinationName;
	public String destinationCity;

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return ident;
		}
		if (index == 1) {
			return aircrafttype;
		}
		if (index == 2) {
			return filed_departuretime;
		}
		if (index == 3) {
			return estimatedarrivaltime;
		}
		if (index == 4) {
			return origin;
		}
		if (index == 5) {
			return destination;
		}
		if (index == 6) {
			return originName;
		}
		if (index == 7) {
			return originCity;
		}
		if (index == 8) {
			return destinationName;
		}
		if (index == 9) {
			return destinationCity;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 10;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable __ht, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ident";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircrafttype";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "filed_departuretime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "estimatedarrivaltime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "origin";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destination";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originName";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originCity";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationName";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationCity";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	public ScheduledFlightStruct() {
	}

	/**
	 * Fills fields by element name, so the order and absence of elements in the response are
	 * tolerated and absent ones keep their defaults. A null obj returns immediately; a
	 * non-SoapObject obj throws ClassCastException at the cast.
	 */
	public ScheduledFlightStruct(Object obj,
			ExtendedSoapSerializationEnvelope __envelope) {
		if (obj == null) {
			return; 
		}
		SoapObject soapObject = (SoapObject) obj;
		if (soapObject.hasProperty("ident")) {
			Object j = soapObject.getProperty("ident");
			// String fields take the primitive's text; a value that is already a String is copied,
			// and any other type (including a SoapPrimitive subclass, because of the exact-class
			// check) leaves the field null.
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					ident = primitive.toString();
				}
			} else if (j instanceof String) {
				ident = (String) j; 
			}
		}
		if (soapObject.hasProperty("aircrafttype")) {
			Object j = soapObject.getProperty("aircrafttype");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					aircrafttype = primitive.toString();
				}
			} else if (j instanceof String) {
				aircrafttype = (String) j; 
			}
		}
		if (soapObject.hasProperty("filed_departuretime")) {
			Object j = soapObject.getProperty("filed_departuretime");
			// Times are parsed with Integer.parseInt, so text "1200" gives 1200, while a value
			// above 2147483647 or non-digit text throws NumberFormatException and the whole
			// constructor fails.
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					filed_departuretime = Integer.parseInt(primitive.toString());
				}
			} else if (j instanceof Integer) {
				filed_departuretime = (Integer) j; 
			}
		}
		if (soapObject.hasProperty("estimatedarrivaltime")) {
			Object j = soapObject.getProperty("estimatedarrivaltime");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					estimatedarrivaltime = Integer.parseInt(primitive.toString());
				}
			} else if (j instanceof Integer) {
				estimatedarrivaltime = (Integer) j; 
			}
		}
		if (soapObject.hasProperty("origin")) {
			Object j = soapObject.getProperty("origin");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					origin = primitive.toString();
				}
			} else if (j instanceof String) {
				origin = (String) j; 
			}
		}
		if (soapObject.hasProperty("destination")) {
			Object j = soapObject.getProperty("destination");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					destination = primitive.toString();
				}
			} else if (j instanceof String) {
				destination = (String) j; 
			}
		}
		// Name and city fields are handled the same way as the codes; each element is looked up
		// independently, so a missing originName does not affect originCity.
		if (soapObject.hasProperty("originName")) {
			Object j = soapObject.getProperty("originName");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					originName = primitive.toString();
				}
			} else if (j instanceof String) {
				originName = (String) j; 
			}
		}
		if (soapObject.hasProperty("originCity")) {
			Object j = soapObject.getProperty("originCity");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					originCity = primitive.toString();
				}
			} else if (j instanceof String) {
				originCity = (String) j; 
			}
		}
		if (soapObject.hasProperty("destinationName")) {
			Object j = soapObject.getProperty("destinationName");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					destinationName = primitive.toString();
				}
			} else if (j instanceof String) {
				destinationName = (String) j; 
			}
		}
		if (soapObject.hasProperty("destinationCity")) {
			Object j = soapObject.getProperty("destinationCity");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					destinationCity = primitive.toString();
				}
			} else if (j instanceof String) {
				destinationCity = (String) j; 
			}
		}
	}

    /**
     * Always returns null; element text content is not carried by this struct.
     */
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

}
