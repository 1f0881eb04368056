/*
 * Holds one flight record from the FlightXML2 SOAP service and turns its raw fields into values a
 * screen can show. The SoapObject constructor fills the fields. The index-based KvmSerializable
 * methods read them back for ksoap2, and getProperty and getPropertyInfo must keep the same index
 * order. Times are Unix seconds, with 0 meaning unknown. The calendar, duration, status and
 * progress methods each pick among actual, estimated and filed values in a fixed order of
 * preference. getStatus feeds getStatusHR, getProgress and getStatusColour, and the two airport
 * lookups supply the time zones for the local-time calendars.
 */
package au.com.lannelio.easywsdl.flightaware;

import android.content.res.Resources;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import airlines.Airline;
import airlines.AirlineRegistry;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extends ksoap2's AttributeContainer and implements KvmSerializable so an envelope can write it
 * as 20 named properties, and Serializable for Java serialisation.
 */
public class FlightExStruct extends AttributeContainer implements KvmSerializable, Serializable
{
	/**
	 * Status codes returned by getStatus; getStatusHR and getStatusColour map each one to a label
	 * and a colour.
	 */
	public static final int STATUS_SCHEDULED = 1;
	public static final int STATUS_DEPARTED = 2;
	public static final int STATUS_ARRIVED = 3;
	public static final int STATUS_CANCELLED = 4;
	public static final int STATUS_DELAYED = 5;

	public String faFlightID;
	public String ident;
	public String aircrafttype;
	/**
	 * Text in the form hours:minutes:seconds; getFiledETESeconds parses it, and a value that does
	 * not match gives -1 there.
	 */
	public String filed_ete;
	/**
	 * The Integer time fields hold Unix seconds (the calendar methods multiply them by 1000 for
	 * milliseconds); 0 means not known, because every time check here tests for a value above
	 * zero.
	 */
	public Integer filed_time;
	public Integer filed_departuretime;
	public Integer filed_airspeed_kts;
	public String filed_airspeed_mach;
	public Integer filed_altitude;
	public String route;
	/**
	 * A value of -1 here makes getStatus report the flight as cancelled, ahead of every other
	 * check.
	 */
	public Integer actualdeparturetime;
	public Integer estimatedarrivaltime;
	public Integer actualarrivaltime;
	public String diverted;
	/**
	 * Airport codes passed to AirportLookup; the matching Name and City fields only matter when
	 * that lookup finds nothing.
	 */
	public String origin;
	public String destination;
	public String originName;
	public String originCity;
	public String destinationName;
	public String destinationCity;

	/**
	 * Starts every numeric field at 0 so that unboxing comparisons such as actualdeparturetime > 0
	 * do not meet a null Integer on a fresh object.
	 */
	public FlightExStruct()
	{
	    filed_time = 0;
	    filed_departuretime = 0;
	    filed_airspeed_kts = 0;
	    filed_altitude = 0;
	    actualdeparturetime = 0;
	    estimatedarrivaltime = 0;
	    actualarrivaltime = 0;
	}

	/**
	 * The record carries its data in child properties only, so there is no element text: this
	 * returns null and setInnerText discards its input.
	 */
	public String getInnerText()
	{
		return null;
	}

	public void setInnerText(String s)
	{
	}


	/**
	 * Looks up the airline by the code from getICAOAirlineCode, for example ident "ABC123" gives
	 * "ABC"; an ident that is null or has three characters or fewer returns null without a
	 * registry call.
	 */
	public Airline getAirline()
	{
	    String airlineIcao = getICAOAirlineCode();
	    if(airlineIcao != null) return AirlineRegistry.findByIcaoCode(airlineIcao);
	    else return null;
	}

	/**
	 * Returns the field at positions 0 to 19, in the same order that getPropertyInfo names them;
	 * any other index gives null. Reordering one method without the other would write values under
	 * the wrong element names.
	 */
	@Override
	public Object getProperty(int index)
	{
		if(index == 0) return faFlightID;
		if(index == 1) return ident;
		if(index == 2) return aircrafttype;
		if(index == 3) return filed_ete;
		if(index == 4) return filed_time;
		if(index == 5) return filed_departuretime;
		if(index == 6) return filed_airspeed_kts;
		if(index == 7) return filed_airspeed_mach;
		if(index == 8) return filed_altitude;
		if(index == 9) return route;
		if(index == 10) return actualdeparturetime;
		if(index == 11) return estimatedarrivaltime;
		if(index == 12) return actualarrivaltime;
		if(index == 13) return diverted;
		if(index == 14) return origin;
		if(index == 15) return destination;
		if(index == 16) return originName;
		if(index == 17) return originCity;
		if(index == 18) return destinationName;
		if(index == 19) return destinationCity;
		return null;
	}
	/**
	 * Must equal the number of indexes handled by getProperty and getPropertyInfo.
	 */
	@Override
	public int getPropertyCount() { return 20;}
	/**
	 * Stores nothing, so values reach this object only through the SoapObject constructor or
	 * direct field assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {}
	/**
	 * Describes the property at the given index for ksoap2: its Java type, element name and
	 * FlightXML2 namespace. The Integer fields are declared INTEGER_CLASS and the rest
	 * STRING_CLASS, including filed_airspeed_mach and diverted. An index outside 0 to 19 leaves
	 * info as it was passed in.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if(index == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "faFlightID";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ident";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircrafttype";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "filed_ete";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 4)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "filed_time";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 5)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "filed_departuretime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 6)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "filed_airspeed_kts";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 7)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "filed_airspeed_mach";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 8)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "filed_altitude";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 9)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "route";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 10)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "actualdeparturetime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 11)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "estimatedarrivaltime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 12)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "actualarrivaltime";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 13)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "diverted";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 14)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "origin";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 15)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destination";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 16)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originName";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 17)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "originCity";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 18)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationName";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 19)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "destinationCity";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}

	}


	/**
	 * Gives the departure instant in the origin airport's time zone, using the actual departure
	 * time if it is above 0 and otherwise the filed one. If neither is above 0, the calendar keeps
	 * the current time from Calendar.getInstance. Example: actualdeparturetime 1000 gives
	 * 1,000,000 ms after the epoch.
	 */
	public Calendar getDepartureCalendarLocal()
    {
        Calendar cal = Calendar.getInstance();
        AirportLookupItem ap = getDepartureAirport();
        // Multiplying by the long literal does the arithmetic in long, so the millisecond value
        // cannot overflow int.
        if(actualdeparturetime > 0) {
            cal.setTimeInMillis(1000l * (long)(int)actualdeparturetime);
        } else if(filed_departuretime > 0) {
            cal.setTimeInMillis(1000l * (long)(int)filed_departuretime);
        }
        // Setting the zone after the instant leaves the instant unchanged and only changes the
        // zone its date and time fields are read in; an airport item with no zone keeps the device
        // default.
        if(ap.getTimezone() != null) {
            cal.setTimeZone(ap.getTimezone());
        }
        return cal;
    }

    /**
     * Gives the arrival instant in the destination airport's zone, trying actual arrival, then
     * estimated arrival, then filed departure plus the filed en-route time. Example:
     * filed_departuretime 36000 and filed_ete "1:30:00" give (36000 + 5400) × 1000 ms. If
     * filed_ete does not match the pattern, getFiledETESeconds returns -1 and the result lands one
     * second before the filed departure. With none of these values, the calendar holds the current
     * time.
     */
    public Calendar getDestinationCalendarLocal()
    {
        Calendar cal = Calendar.getInstance();
        AirportLookupItem ap = getDestinationAirport();
        if(actualarrivaltime > 0) {
            cal.setTimeInMillis(1000l * (long)(int)actualarrivaltime);
        } else if(estimatedarrivaltime > 0) {
             // Reached only while no actual arrival above 0 has been recorded.
             cal.setTimeInMillis(1000l * (long)(int)estimatedarrivaltime);
        } else if(filed_departuretime > 0 && filed_ete != null) {
            // No arrival time known yet: filed departure plus filed en-route time
            cal.setTimeInMillis(1000l * (long)(int)filed_departuretime + (1000l * (long)getFiledETESeconds()));
        }
        if(ap.getTimezone() != null) {
            cal.setTimeZone(ap.getTimezone());
        }
        return cal;
    }

	/**
	 * Looks up the origin airport by its code; if the lookup returns null, builds an item from
	 * origin, originName and originCity instead. The method therefore does not return null, which
	 * lets getDepartureCalendarLocal call getTimezone on its result directly.
	 */
	public AirportLookupItem getDepartureAirport()
    {
        AirportLookupItem ap = AirportLookup.findAirport(origin, false);
        if(ap == null) {
            // Unknown airport: build an item from the flight's own origin data
            ap = new AirportLookupItem(origin, origin, origin, originName, originCity, null, 0.0, 0.0, null);
        }
        return ap;
    }

    /**
     * Same lookup and fallback as getDepartureAirport, but using the destination code, name and
     * city.
     */
    public AirportLookupItem getDestinationAirport()
    {
        AirportLookupItem ap = AirportLookup.findAirport(destination, false);
        if(ap == null) {
            // Unknown airport: build an item from the flight's own destination data
            ap = new AirportLookupItem(destination, destination, destination, destinationName, destinationCity, null, 0.0, 0.0, null);
        }
        return ap;
    }


    /**
     * Reads a ksoap2 SoapObject into the fields. Numeric fields are first reset to 0. For each
     * property present, a SoapPrimitive is copied through toString (and Integer.parseInt for
     * Integer fields), and a value already of the field's Java type is cast directly. Absent
     * properties, null values and other types leave the field at its default. Non-numeric text in
     * an Integer element makes parseInt throw NumberFormatException out of the constructor.
     */
    public FlightExStruct(Object o, ExtendedSoapSerializationEnvelope soapEnvelope)
    {
        filed_time = 0;
        filed_departuretime = 0;
        filed_airspeed_kts = 0;
        filed_altitude = 0;
        actualdeparturetime = 0;
        estimatedarrivaltime = 0;
        actualarrivaltime = 0;
        // A null source leaves the same state as the no-argument constructor.
        if(o == null) return;

        // The cast assumes o is a SoapObject; any other type throws ClassCastException here.
        SoapObject soapObject = (SoapObject)o;
        if(soapObject.hasProperty("faFlightID"))
        {
            Object obj = soapObject.getProperty("faFlightID");
            // Compares the exact class rather than using instanceof, so only a plain SoapPrimitive
            // takes this branch.
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    faFlightID = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                faFlightID = (String)obj;
            }
        }
        if(soapObject.hasProperty("ident"))
        {
            Object obj = soapObject.getProperty("ident");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    ident = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                ident = (String)obj;
            }
        }
        if(soapObject.hasProperty("aircrafttype"))
        {
            Object obj = soapObject.getProperty("aircrafttype");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    aircrafttype = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                aircrafttype = (String)obj;
            }
        }
        if(soapObject.hasProperty("filed_ete"))
        {
            Object obj = soapObject.getProperty("filed_ete");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    filed_ete = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                filed_ete = (String)obj;
            }
        }
        if(soapObject.hasProperty("filed_time"))
        {
            Object obj = soapObject.getProperty("filed_time");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    filed_time = Integer.parseInt(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                filed_time = (Integer)obj;
            }
        }
        if(soapObject.hasProperty("filed_departuretime"))
        {
            Object obj = soapObject.getProperty("filed_departuretime");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    filed_departuretime = Integer.parseInt(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                filed_departuretime = (Integer)obj;
            }
        }
        if(soapObject.hasProperty("filed_airspeed_kts"))
        {
            Object obj = soapObject.getProperty("filed_airspeed_kts");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    filed_airspeed_kts = Integer.parseInt(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                filed_airspeed_kts = (Integer)obj;
            }
        }
        if(soapObject.hasProperty("filed_airspeed_mach"))
        {
            Object obj = soapObject.getProperty("filed_airspeed_mach");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    filed_airspeed_mach = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                filed_airspeed_mach = (String)obj;
            }
        }
        if(soapObject.hasProperty("filed_altitude"))
        {
            Object obj = soapObject.getProperty("filed_altitude");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    filed_altitude = Integer.parseInt(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                filed_altitude = (Integer)obj;
            }
        }
        if(soapObject.hasProperty("route"))
        {
            Object obj = soapObject.getProperty("route");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    route = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                route = (String)obj;
            }
        }
        if(soapObject.hasProperty("actualdeparturetime"))
        {
            Object obj = soapObject.getProperty("actualdeparturetime");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    actualdeparturetime = Integer.parseInt(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                actualdeparturetime = (Integer)obj;
            }
        }
        if(soapObject.hasProperty("estimatedarrivaltime"))
        {
            Object obj = soapObject.getProperty("estimatedarrivaltime");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    estimatedarrivaltime = Integer.parseInt(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                estimatedarrivaltime = (Integer)obj;
            }
        }
        if(soapObject.hasProperty("actualarrivaltime"))
        {
            Object obj = soapObject.getProperty("actualarrivaltime");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    actualarrivaltime = Integer.parseInt(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                actualarrivaltime = (Integer)obj;
            }
        }
        if(soapObject.hasProperty("diverted"))
        {
            Object obj = soapObject.getProperty("diverted");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    diverted = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                diverted = (String)obj;
            }
        }
        if(soapObject.hasProperty("origin"))
        {
            Object obj = soapObject.getProperty("origin");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    origin = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                origin = (String)obj;
            }
        }
        if(soapObject.hasProperty("destination"))
        {
            Object obj = soapObject.getProperty("destination");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    destination = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                destination = (String)obj;
            }
        }
        if(soapObject.hasProperty("originName"))
        {
            Object obj = soapObject.getProperty("originName");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    originName = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                originName = (String)obj;
            }
        }
        if(soapObject.hasProperty("originCity"))
        {
            Object obj = soapObject.getProperty("originCity");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    originCity = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                originCity = (String)obj;
            }
        }
        if(soapObject.hasProperty("destinationName"))
        {
            Object obj = soapObject.getProperty("destinationName");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    destinationName = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                destinationName = (String)obj;
            }
        }
        if(soapObject.hasProperty("destinationCity"))
        {
            Object obj = soapObject.getProperty("destinationCity");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    destinationCity = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                destinationCity = (String)obj;
            }
        }
    }

    // Filed en-route time in the form hours:minutes:seconds
    private static Pattern PATTERN_ETE = Pattern.compile("([\\d]+):([\\d]+):([\\d]+)");
    /**
     * Converts filed_ete to seconds, for example "2:15:30" gives 2×3600 + 15×60 + 30 = 8130.
     * Returns -1 when filed_ete is null, does not match, or has a digit group too long for int,
     * which parseInt rejects and the catch turns into -1. Minutes and seconds are not
     * range-checked, so "0:90:00" gives 5400.
     */
    public int getFiledETESeconds()
    {
        if(filed_ete != null) {
            Matcher mat = PATTERN_ETE.matcher(filed_ete);
            // matches() requires the whole string to fit the pattern, so any extra character, such
            // as a leading space, gives -1.
            if(mat.matches()) {
                try { int hrs = Integer.parseInt(mat.group(1));
                    int min = Integer.parseInt(mat.group(2));
                    int sec = Integer.parseInt(mat.group(3));
                    int total = (hrs*3600) + (min*60) + sec;
                    return total;
                } catch(Exception ex) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the flight's length in seconds. Once both actual times are known it is arrival minus
     * departure. If the flight has departed but not arrived, it is estimated arrival minus actual
     * departure; for example, departure 1000 and estimate 6400 give 5400. Otherwise it is the
     * filed en-route time, which may be -1.
     */
    public int getDurationSeconds()
    {
        if(actualdeparturetime > 0) {
            if(actualarrivaltime > 0) {
                return actualarrivaltime - actualdeparturetime;
            } else if (estimatedarrivaltime > 0) {
                return estimatedarrivaltime - actualdeparturetime;
            }
        }
        return getFiledETESeconds();
    }

    /**
     * The length test is strictly greater than 3, so an ident of exactly three characters gives
     * null rather than itself.
     */
    public String getICAOAirlineCode()
    {
        if(ident != null && ident.length() > 3) {
            return ident.substring(0, 3);
        } else {
            return null;
        }
    }


    /**
     * The checks run in a fixed order. A departure time of -1 means cancelled before anything
     * else, and a recorded arrival outranks a recorded departure. Only flights with neither are
     * compared with the schedule: filed departure 36000, filed en-route time 5400 and 900 s of
     * grace give 42300, so an estimate of 42301 is Delayed and one of 42300 is Scheduled. An
     * unknown estimate of 0 stays Scheduled while the filed values are not negative.
     */
    public int getStatus()
    {
        if(actualdeparturetime == -1) {
            return STATUS_CANCELLED;
        } else if (actualarrivaltime > 0) {
            return STATUS_ARRIVED;
        } else if(actualdeparturetime > 0) {
            return STATUS_DEPARTED;
        } else {
            // Delayed when the estimated arrival is more than 15 minutes past the filed schedule
            if(estimatedarrivaltime > (filed_departuretime + getFiledETESeconds() + (15 * 60))) {
                return STATUS_DELAYED;
            } else {
                return STATUS_SCHEDULED;
            }
        }
    }

    /**
     * Maps a status code to its display label; any code outside the five constants falls back to
     * "Scheduled".
     */
    public static String getStatusHR(int status)
    {
        if(status == STATUS_SCHEDULED) {
            return "Scheduled";
        } else if(status == STATUS_DEPARTED) {
            return "On the way";
        } else if(status == STATUS_ARRIVED) {
            return "Arrived";
        } else if(status == STATUS_CANCELLED) {
            return "Cancelled";
        } else if(status == STATUS_DELAYED) {
            return "Delayed";
        } else {
            return "Scheduled";
        }
    }

    public String getStatusHR()
    {
    	return FlightExStruct.getStatusHR(getStatus());
    }


    /**
     * Returns how much of the flight has been flown: -1 for cancelled, 0 for scheduled and 1 for
     * arrived. For a departed flight it is the time elapsed since actual departure over the time
     * from departure to estimated arrival. Example: departure 1000, estimate 5000 and now 3000
     * give 0.5; once past the estimate the value exceeds 1. Delayed is only reached when
     * actualdeparturetime is not above 0, so it falls through to 0, as does a departed flight with
     * no estimate.
     */
    public float getProgress()
    {
        int status = getStatus();
        if(status == STATUS_CANCELLED) {
            return -1;
        } else if(status == STATUS_SCHEDULED) {
            return 0;
        } else if(status == STATUS_ARRIVED) {
            return 1;
        }
        // Current time in Unix seconds, so it can be compared with the stored times.
        int cur_time = (int)(System.currentTimeMillis() / 1000l);
        if(estimatedarrivaltime > 0 && actualdeparturetime > 0) {
            return (float)(cur_time - actualdeparturetime) / (float)(estimatedarrivaltime - actualdeparturetime);
        } else {
            return 0;
        }
    }

    /**
     * Picks a colour resource for the current status through the application context held by
     * AppContext. The default branch covers codes outside the five constants, which getStatus does
     * not return.
     */
    public int getStatusColour()
    {
        Resources r = AppContext.getContext().getResources();
        switch(getStatus())
        {
            case FlightExStruct.STATUS_DELAYED:
                return r.getColor(R.color.body_text_1_warning);
            case FlightExStruct.STATUS_DEPARTED:
                return r.getColor(R.color.body_text_1_positive);
            case FlightExStruct.STATUS_ARRIVED:
                return r.getColor(R.color.body_text_1);
            case FlightExStruct.STATUS_CANCELLED:
                return r.getColor(R.color.body_text_1_negative);
            case FlightExStruct.STATUS_SCHEDULED:
                return r.getColor(R.color.itinerary_icon_bg_flight);
            default:
                return r.getColor(R.color.body_text_1);
        }
    }
}
