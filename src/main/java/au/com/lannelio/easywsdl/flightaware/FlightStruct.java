/*
 * Represents one flight record from the FlightXML2 SOAP service as 19 ksoap2 properties, some of
 * them text and some whole numbers. getPropertyCount, getProperty and getPropertyInfo share one
 * fixed index order, from ident at 0 to destinationCity at 18. ksoap2 walks the indices from 0 up
 * to the count when it serializes, so all three methods must change together. The constructor
 * handles the reading direction: it takes a parsed SoapObject, looks up each element by name and
 * converts it to the field's type, and it leaves the default wherever nothing usable is found.
 * FlightInfoStruct asks the envelope for an instance of this class for each flights element.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightStruct extends AttributeContainer implements KvmSerializable, Serializable
{
	
	/**
	 * Text fields start as null and stay null when the response leaves them out, while the Integer
	 * fields below start at 0.
	 */
	public String ident ;
	public String aircrafttype;
	/**
	 * filed_ete is kept as the raw text from the response and is never parsed into a number.
	 */
	public String filed_ete;

	/**
	 * An absent or unusable value leaves 0 here, so these fields alone cannot tell a missing time
	 * apart from a real zero.
	 */
	public Integer filed_time = 0;
	public Integer filed_departuretime = 0;
	/**
	 * Airspeed in knots is held as a whole number, so a fractional value cannot be stored and
	 * fails to parse.
	 */
	public Integer filed_airspeed_kts = 0;
	/**
	 * Kept as text while filed_airspeed_kts is an Integer. getPropertyInfo declares it with PropertyInfo.STRING_CLASS
	 * like the other String fields, so the field type and that entry must stay in step.
	 */
	public String filed_airspeed_mach;

	public Integer filed_altitude = 0;
	public String route;
	/**
	 * The actual and estimated times have the same 0 default and the same integer conversion as
	 * filed_time.
	 */
	public Integer actualdeparturetime = 0;
	public Integer estimatedarrivaltime = 0;
	public Integer actualarrivaltime = 0;
	/**
	 * diverted is plain text, and nothing in this class converts it to a boolean.
	 */
	public String diverted;

	/**
	 * The four name and city fields come after the airport codes, at indices 15 to 18, in the same
	 * order in getProperty and getPropertyInfo.
	 */
	public String origin;
	public String destination;
	public String originName;
	public String originCity;
	public String destinationName;
	public String destinationCity;

    @Override
    public int getPropertyCount() {
        // This must be one more than the highest index that getProperty and getPropertyInfo
        // handle, which is 18. A larger value would make getProperty return null and leave info
        // unset for the extra indices.
        return 19;
    }


    @Override
    public Object getProperty(int index) {
        // Each index returns its field as it is, so an unset text field gives null and an unset
        // number gives 0.
        if (index == 0) {
            return ident;
        }
        if (index == 1) {
            return aircrafttype;
        }
        if (index == 2) {
            return filed_ete;
        }
        if (index == 3) {
            return filed_time;
        }
        if (index == 4) {
            return filed_departuretime;
        }
        if (index == 5) {
            return filed_airspeed_kts;
        }
        // Index 6 returns the mach value as a String, sitting between the Integer knots and
        // altitude values.
        if (index == 6) {
            return filed_airspeed_mach;
        }
        if (index == 7) {
            return filed_altitude;
        }
        if (index == 8) {
            return route;
        }
        if (index == 9) {
            return actualdeparturetime;
        }
        if (index == 10) {
            return estimatedarrivaltime;
        }
        if (index == 11) {
            return actualarrivaltime;
        }
        if (index == 12) {
            return diverted;
        }
        if (index == 13) {
            return origin;
        }
        if (index == 14) {
            return destination;
        }
        if (index == 15) {
            return originName;
        }
        if (index == 16) {
            return originCity;
        }
        if (index == 17) {
            return destinationName;
        }
        if (index == 18) {
            return destinationCity;
        }
        // Any index outside 0 to 18 falls through to null.
        return null;
    }


    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Text fields are declared with STRING_CLASS and number fields with INTEGER_CLASS, which
        // tells ksoap2 how to write each value. The type given here must match what getProperty
        // returns at the same index.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ident";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "aircrafttype";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "filed_ete";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "filed_time";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "filed_departuretime";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "filed_airspeed_kts";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "filed_airspeed_mach";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }        if (index == 7) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "filed_altitude";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 8) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "route";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "actualdeparturetime";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 10) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "estimatedarrivaltime";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 11) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "actualarrivaltime";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 12) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "diverted";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 13) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "origin";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 14) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "destination";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 15) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "originName";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 16) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "originCity";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 17) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "destinationName";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        // Index 18 is the last one. A new field needs a new index here, a matching branch in
        // getProperty and a higher count.
        if (index == 18) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "destinationCity";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }

	public FlightStruct() { }

    /**
     * A null argument leaves every field at its default. A non-null value must be a SoapObject, or
     * the cast throws ClassCastException.
     */
    public FlightStruct(Object object, ExtendedSoapSerializationEnvelope envelope) {
        if (object == null) return;
        // The cast happens before any field is read, so a wrong type fails before any field has
        // been set.
        SoapObject soapObject = (SoapObject)object;

        // Each element is read independently. A missing element, a null value, or a value that is
        // neither the exact SoapPrimitive class nor the field's own type leaves that field at its default.
        if (soapObject.hasProperty("ident"))
        {
            Object o = soapObject.getProperty("ident");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                // An SoapPrimitive whose text is null keeps ident null.
                if (j.toString() != null)
                    ident = j.toString();
            }
            else if (o != null && o instanceof String)
                ident = (String) o;
        }
        if (soapObject.hasProperty("aircrafttype"))
        {
            Object o = soapObject.getProperty("aircrafttype");
            // The same text pattern repeats for each String field: an exact SoapPrimitive gives
            // its toString text, and a plain String is taken directly.
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    aircrafttype = j.toString();
            }
            else if (o != null && o instanceof String)
                aircrafttype = (String) o;
        }
        // filed_ete is never parsed, so any text form of the duration is stored exactly as
        // received.
        if (soapObject.hasProperty("filed_ete"))
        {
            Object o = soapObject.getProperty("filed_ete");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    filed_ete = j.toString();
            }
            else if (o != null && o instanceof String)
                filed_ete = (String) o;
        }
        if (soapObject.hasProperty("filed_time"))
        {
            // Integer.parseInt accepts only an optional sign and decimal digits within int range.
            // "1400000000" becomes 1400000000, but "", "12.5" or anything above 2147483647 throws
            // NumberFormatException, and the object under construction is lost.
            Object o = soapObject.getProperty("filed_time");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                // Integer fields convert SoapPrimitive values through Integer.parseInt rather
                // than a cast. A subclass of SoapPrimitive fails the getClass().equals test and falls
                // through to the Integer check.
                if (j.toString() != null)
                    filed_time = Integer.parseInt(j.toString());
            }
            else if (o != null && o instanceof Integer)
                filed_time = (Integer) o;
        }
        // filed_departuretime is read with the same rules as filed_time, and an Integer that the
        // envelope has already produced is used as it is.
        if (soapObject.hasProperty("filed_departuretime"))
        {
            Object o = soapObject.getProperty("filed_departuretime");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    filed_departuretime = Integer.parseInt(j.toString());
            }
            else if (o != null && o instanceof Integer)
                filed_departuretime = (Integer) o;
        }

        // A String value is ignored here even if it holds digits, because only SoapPrimitive or Integer is
        // accepted.
        if (soapObject.hasProperty("filed_airspeed_kts"))
        {
            Object o = soapObject.getProperty("filed_airspeed_kts");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    filed_airspeed_kts = Integer.parseInt(j.toString());
            }
            else if (o != null && o instanceof Integer)
                filed_airspeed_kts = (Integer) o;
        }
        // Unlike the knots value, this element takes a plain String rather than an Integer,
        // matching its field type, so text such as "0.82" is kept word for word.
        if (soapObject.hasProperty("filed_airspeed_mach"))
        {
            Object o = soapObject.getProperty("filed_airspeed_mach");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    filed_airspeed_mach = j.toString();
            }
            else if (o != null && o instanceof String)
                filed_airspeed_mach = (String) o;
        }
        // Altitude follows the integer path, so fractional text throws NumberFormatException here
        // just as it does for filed_time.
        if (soapObject.hasProperty("filed_altitude"))
        {
            Object o = soapObject.getProperty("filed_altitude");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    filed_altitude = Integer.parseInt(j.toString());
            }
            else if (o != null && o instanceof Integer)
                filed_altitude = (Integer) o;
        }
        // route is stored as one string, and nothing here splits it into points.
        if (soapObject.hasProperty("route"))
        {
            Object o = soapObject.getProperty("route");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    route = j.toString();
            }
            else if (o != null && o instanceof String)
                route = (String) o;
        }
        // The three movement times follow the integer path, and a time that the response leaves
        // out stays 0 rather than null.
        if (soapObject.hasProperty("actualdeparturetime"))
        {
            Object o = soapObject.getProperty("actualdeparturetime");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    actualdeparturetime = Integer.parseInt(j.toString());
            }
            else if (o != null && o instanceof Integer)
                actualdeparturetime = (Integer) o;
        }
        // estimatedarrivaltime takes an Integer object directly, with no parsing, when the
        // envelope has already converted it.
        if (soapObject.hasProperty("estimatedarrivaltime"))
        {
            Object o = soapObject.getProperty("estimatedarrivaltime");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    estimatedarrivaltime = Integer.parseInt(j.toString());
            }
            else if (o != null && o instanceof Integer)
                estimatedarrivaltime = (Integer) o;
        }
        if (soapObject.hasProperty("actualarrivaltime"))
        {
            Object o = soapObject.getProperty("actualarrivaltime");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    actualarrivaltime = Integer.parseInt(j.toString());
            }
            else if (o != null && o instanceof Integer)
                actualarrivaltime = (Integer) o;
        }
        // diverted is taken as text, so whatever word the response sends is stored without any
        // check.
        if (soapObject.hasProperty("diverted"))
        {
            Object o = soapObject.getProperty("diverted");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    diverted = j.toString();
            }
            else if (o != null && o instanceof String)
                diverted = (String) o;
        }
        // origin and destination are read before their name and city fields, but each lookup is
        // independent, so this order does not change the result.
        if (soapObject.hasProperty("origin"))
        {
            Object o = soapObject.getProperty("origin");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    origin = j.toString();
            }
            else if (o != null && o instanceof String)
                origin = (String) o;
        }
        if (soapObject.hasProperty("destination"))
        {
            Object o = soapObject.getProperty("destination");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    destination = j.toString();
            }
            else if (o != null && o instanceof String)
                destination = (String) o;
        }
        // originName through destinationCity repeat the text pattern and correspond to indices 15
        // to 18 in getProperty.
        if (soapObject.hasProperty("originName"))
        {
            Object o = soapObject.getProperty("originName");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    originName = j.toString();
            }
            else if (o != null && o instanceof String)
                originName = (String) o;
        }
        if (soapObject.hasProperty("originCity"))
        {
            Object o = soapObject.getProperty("originCity");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    originCity = j.toString();
            }
            else if (o != null && o instanceof String)
                originCity = (String) o;
        }
        if (soapObject.hasProperty("destinationName"))
        {
            Object o = soapObject.getProperty("destinationName");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    destinationName = j.toString();
            }
            else if (o != null && o instanceof String)
                destinationName = (String) o;
        }
        // destinationCity is the last element read. Any element in the response that is not named
        // in this constructor is ignored.
        if (soapObject.hasProperty("destinationCity"))
        {
            Object o = soapObject.getProperty("destinationCity");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    destinationCity = j.toString();
            }
            else if (o != null && o instanceof String)
                destinationCity = (String) o;
        }
    }

    public void setInnerText(String s) {

    }

    public String getInnerText() {
        return null;
    }
}
