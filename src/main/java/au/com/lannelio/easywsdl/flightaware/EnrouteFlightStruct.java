/*
 * Holds one enroute flight record read from a SOAP response and describes it to the ksoap2
 * serializer. The deserializing constructor pulls each named child out of a SoapObject, turning
 * text values into Strings or parsed Integers. getPropertyCount, getProperty and getPropertyInfo
 * expose the same eleven fields by index for writing. Those three methods must keep one index
 * order, because the serializer pairs the value at index i with the name and type given for index
 * i.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class EnrouteFlightStruct extends AttributeContainer implements KvmSerializable, Serializable
{
	/**
	 * String fields start as null, so an element absent from the response stays null after
	 * deserialization.
	 */
	public String ident = null;
	public String aircrafttype = null;
	/**
	 * The three Integer fields start at 0 rather than null, so an absent time element reads back
	 * as 0 and cannot be told apart from a real zero.
	 */
	public Integer actualdeparturetime = 0;
	public Integer estimatedarrivaltime = 0;
	public Integer filed_departuretime = 0;
	public String origin = null;
	public String destination = null;
	public String originName = null;
	public String originCity = null;
	public String destinationName = null;
	public String destinationCity = null;

	@Override
	public Object getProperty(int propIndex)
	{
		// Index order here is the wire order: 0 ident, 1 aircrafttype, 2 to 4 the three times, 5
		// and 6 origin and destination, 7 to 10 the names and cities. Any index outside 0 to 10
		// falls through to null.
		if (propIndex == 0)
			return this.ident;
		if (propIndex == 1)
			return this.aircrafttype;
		if (propIndex == 2)
			return this.actualdeparturetime;
		if (propIndex == 3)
			return this.estimatedarrivaltime;
		if (propIndex == 4)
			return this.filed_departuretime;
		if (propIndex == 5)
			return this.origin;
		if (propIndex == 6)
			return this.destination;
		if (propIndex == 7)
			return this.originName;
		if (propIndex == 8)
			return this.originCity;
		if (propIndex == 9)
			return this.destinationName;
		if (propIndex == 10)
			return this.destinationCity;
		return null;
	}

	@Override
	public int getPropertyCount() 
	{
		// Must equal the number of indexes handled in getProperty and getPropertyInfo; raising it
		// without adding a branch to both would make the serializer ask for an index that yields
		// null and an unfilled PropertyInfo.
		return 11;  
	}

	/**
	 * Fills info for the given index with the element name, its ksoap2 type class and the one
	 * namespace all eleven elements share; the Hashtable is not read. An index outside 0 to 10
	 * leaves info as the caller passed it.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info) 
	{
		if (index == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ident";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircrafttype";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 2)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "actualdeparturetime";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 3)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "estimatedarrivaltime";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 4)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "filed_departuretime";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 5)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "origin";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 6)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destination";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 7)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originName";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 8)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originCity";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 9)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationName";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 10)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationCity";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}

	}

	@Override
	public void setProperty(int arg0, Object arg1)	{}

	/**
	 * Default constructor
	 */
	public EnrouteFlightStruct() {}

	/**
	 * Deserialize
	 */
	public EnrouteFlightStruct(Object obj, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null source leaves every field at its default, giving the same object as the
		// no-argument constructor. Any non-null source must be a SoapObject, or the cast below
		// throws ClassCastException.
		if (obj == null)
			return;
		SoapObject soapObject = (SoapObject)obj;
		// Each block is guarded by hasProperty, so an element absent from the response keeps the
		// field's default instead of overwriting it.
		if (soapObject.hasProperty("ident"))
		{
			Object j1 =  soapObject.getProperty("ident");
			// The class test is exact, so a subclass of SoapPrimitive skips this branch. Not being a String,
			// it then leaves the field unchanged.
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.ident = j2.toString();
				}
			}else if (j1!=null && j1 instanceof java.lang.String){
				this.ident = (String)j1;
			}
		}
		if (soapObject.hasProperty("aircrafttype"))
		{
			Object j1 =  soapObject.getProperty("aircrafttype");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.aircrafttype = j2.toString();
				}
			}else if (j1!=null && j1 instanceof java.lang.String){
				this.aircrafttype = (String)j1;
			}
		}
		// Numeric elements arriving as SoapPrimitive text are parsed with Integer.parseInt: "1200"
		// gives 1200, while empty or non-numeric text, or a value above 2147483647, throws
		// NumberFormatException, which is not caught here and escapes the constructor.
		if (soapObject.hasProperty("actualdeparturetime"))
		{
			Object j1 =  soapObject.getProperty("actualdeparturetime");
			// A value that is neither an SoapPrimitive nor an Integer leaves the field at its default of 0.
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.actualdeparturetime =  Integer.parseInt(j2.toString());
				}
			}else if (j1 instanceof Integer){
				this.actualdeparturetime = (Integer)j1;
			}
		}
		if (soapObject.hasProperty("estimatedarrivaltime"))
		{
			Object j1 =  soapObject.getProperty("estimatedarrivaltime");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.estimatedarrivaltime =  Integer.parseInt(j2.toString());
				}
			}else if (j1 instanceof Integer){
				this.estimatedarrivaltime = (Integer)j1;
			}
		}
		if (soapObject.hasProperty("filed_departuretime"))
		{
			Object j1 =  soapObject.getProperty("filed_departuretime");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.filed_departuretime =  Integer.parseInt(j2.toString());
				}
			}else if (j1 instanceof Integer){
				this.filed_departuretime = (Integer)j1;
			}
		}
		// origin through destinationCity repeat the ident handling: SoapPrimitive text is taken
		// through toString, a plain String is taken as is, and any other value is ignored.
		if (soapObject.hasProperty("origin"))
		{
			Object j1 =  soapObject.getProperty("origin");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.origin = j2.toString();
				}
			}else if (j1!=null && j1 instanceof java.lang.String){
				this.origin = (String)j1;
			}
		}
		if (soapObject.hasProperty("destination"))
		{
			Object j1 =  soapObject.getProperty("destination");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.destination = j2.toString();
				}
			}else if (j1!=null && j1 instanceof java.lang.String){
				this.destination = (String)j1;
			}
		}
		if (soapObject.hasProperty("originName"))
		{
			Object j1 =  soapObject.getProperty("originName");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.originName = j2.toString();
				}
			}else if (j1!=null && j1 instanceof java.lang.String){
				this.originName = (String)j1;
			}
		}
		if (soapObject.hasProperty("originCity"))
		{
			Object j1 =  soapObject.getProperty("originCity");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.originCity = j2.toString();
				}
			}else if (j1!=null && j1 instanceof java.lang.String){
				this.originCity = (String)j1;
			}
		}
		if (soapObject.hasProperty("destinationName"))
		{
			Object j1 =  soapObject.getProperty("destinationName");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.destinationName = j2.toString();
				}
			}else if (j1!=null && j1 instanceof java.lang.String){
				this.destinationName = (String)j1;
			}
		}
		if (soapObject.hasProperty("destinationCity"))
		{
			Object j1 =  soapObject.getProperty("destinationCity");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.destinationCity = j2.toString();
				}
			}else if (j1!=null && j1 instanceof java.lang.String){
				this.destinationCity = (String)j1;
			}
		}
	}

	/**
	 * Always returns null, and setInnerText discards its argument, so the struct carries no text
	 * content of its own.
	 */
	public String getInnerText(){
		return null;
	}

	public void setInnerText(String s){
	}
}
