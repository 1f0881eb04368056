/*
 * Carries the ten fields of one flight record from a SOAP reply: identifier, aircraft type,
 * departure and arrival times as Integers, and origin and destination codes, names and cities.
 * getProperty and getPropertyInfo share one fixed order, from index 0 ident to index 9
 * destinationCity, and the count of 10 from getPropertyCount must match it. The SoapObject
 * constructor looks up each child by name and copies what it finds. Fields whose child is missing
 * or of another type keep their defaults: null for the strings and 0 for the two times.
 * setProperty ignores its input.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrivalFlightStruct extends AttributeContainer implements KvmSerializable, Serializable 
{ 
	public String ident;
	public String aircrafttype;
	/**
	 * Both time fields start at 0, so a reply without them gives 0 rather than null.
	 */
	public Integer actualdeparturetime=0;
	public Integer actualarrivaltime=0;
	public String origin;
	public String destination;
	public String originName;
	public String originCity;
	public String destinationName;
	public String destinationCity;
	public ArrivalFlightStruct()
	{
	}
	@Override
	public Object getProperty(int arg0)
	{
		// Index 2 returns actualdeparturetime and index 3 actualarrivaltime. Any index outside 0
		// to 9 returns null, which matches the count of 10.
		switch(arg0)
		{
		case 0:
			return ident;
		case 1:
			return aircrafttype;
		case 2:
			return actualdeparturetime;
		case 3:
			return actualarrivaltime;
		case 4:
			return origin;
		case 5:
			return destination;
		case 6:
			return originName;
		case 7:
			return originCity;
		case 8:
			return destinationName;
		case 9:
			return destinationCity;
		default:
			return null;
		}
	}
	@Override
	public int getPropertyCount() { return 10; }
	@Override
	public void setProperty(int arg0,Object arg1) {}
	@Override
	public void getPropertyInfo(int index, java.util.Hashtable arg1, PropertyInfo info)
	{
		// Each case must describe the same field that getProperty returns for that index, or
		// values go out under the wrong name. Indexes outside 0 to 9 leave info unchanged.
		switch(index)
		{
		case 0:
			{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ident";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 1:
			{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircrafttype";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 2:
			{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "actualdeparturetime";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 3:
			{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "actualarrivaltime";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 4:
			{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "origin";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 5:
			{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destination";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 6:
			{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originName";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 7:
			{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originCity";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 8:
			{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationName";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		case 9:
			{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationCity";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		default:
			break;
		}
	}
	public ArrivalFlightStruct(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null input leaves every field at its default. Any other input must be a SoapObject, or
		// the cast throws ClassCastException.
		if (input == null)
			return;
		SoapObject inObj = (SoapObject)input;
		if (inObj.hasProperty("ident"))
		{
			Object obj = inObj.getProperty("ident");
			// Exact class test, so an object of a SoapPrimitive subclass that is not a String
			// leaves ident null.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					ident = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				ident = (String) obj;
			}
		}
		// Same pattern as ident: a SoapPrimitive child's text or a String child is stored, and
		// other types are ignored.
		if (inObj.hasProperty("aircrafttype"))
		{
			Object obj = inObj.getProperty("aircrafttype");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					aircrafttype = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				aircrafttype = (String) obj;
			}
		}
		if (inObj.hasProperty("actualdeparturetime"))
		{
			Object obj = inObj.getProperty("actualdeparturetime");
			// Parsed with Integer.parseInt: "1500" becomes 1500, while text such as "12.5" throws
			// NumberFormatException and the constructor fails part way, with later fields unset.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					actualdeparturetime = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Integer)
			{
				actualdeparturetime = (Integer) obj;
			}
		}
		// Same parsing as the departure time. An Integer child is taken as is, and any other type
		// leaves 0.
		if (inObj.hasProperty("actualarrivaltime"))
		{
			Object obj = inObj.getProperty("actualarrivaltime");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					actualarrivaltime = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Integer)
			{
				actualarrivaltime = (Integer) obj;
			}
		}
		// The six remaining string fields follow the ident pattern. Because each block looks up
		// its child by name, the order of these blocks does not depend on the order of children in
		// the reply.
		if (inObj.hasProperty("origin"))
		{
			Object obj = inObj.getProperty("origin");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					origin = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				origin = (String) obj;
			}
		}
		if (inObj.hasProperty("destination"))
		{
			Object obj = inObj.getProperty("destination");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					destination = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				destination = (String) obj;
			}
		}
		if (inObj.hasProperty("originName"))
		{
			Object obj = inObj.getProperty("originName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					originName = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				originName = (String) obj;
			}
		}
		if (inObj.hasProperty("originCity"))
		{
			Object obj = inObj.getProperty("originCity");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					originCity = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				originCity = (String) obj;
			}
		}
		if (inObj.hasProperty("destinationName"))
		{
			Object obj = inObj.getProperty("destinationName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					destinationName = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				destinationName = (String) obj;
			}
		}
		// The last child read. A missing destinationCity leaves it null while the other fields
		// keep whatever they already received.
		if (inObj.hasProperty("destinationCity"))
		{
			Object obj = inObj.getProperty("destinationCity");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					destinationCity = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				destinationCity = (String) obj;
			}
		}
	}
	public String getInnerText() {
		return null;
	}

	public void setInnerText(String s) {
	}
}
