package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Nineteen properties at fixed indexes 0 to 18, in field declaration order from ident to
 * destinationCity. Inserting a field means renumbering every later index in both getProperty and
 * getPropertyInfo and raising the count.
 */
public class FlightStruct extends a_2 implements g_2, Serializable
{
	
	public String ident ;
	public String aircrafttype;
	public String filed_ete;

	/**
	 * Integer fields default to 0 and String fields to null. An element absent from the source
	 * therefore reads as 0 or null, and a received 0 cannot be told apart from a missing one.
	 */
	public Integer filed_time = 0;
	public Integer filed_departuretime = 0;
	public Integer filed_airspeed_kts = 0;
	/**
	 * Kept as text while filed_airspeed_kts is an Integer. getPropertyInfo declares it with k_2.z
	 * like the other String fields, so the field type and that entry must stay in step.
	 */
	public String filed_airspeed_mach;

	public Integer filed_altitude = 0;
	public String route;
	public Integer actualdeparturetime = 0;
	public Integer estimatedarrivaltime = 0;
	public Integer actualarrivaltime = 0;
	public String diverted;

	public String origin;
	public String destination;
	public String originName;
	public String originCity;
	public String destinationName;
	public String destinationCity;

    @Override
    public int getPropertyCount() {
        // Must equal the highest index handled in getProperty plus one: 18 + 1 = 19.
        return 19;
    }


    @Override
    public Object getProperty(int index) {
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
        // Any index outside 0 to 18 yields null.
        return null;
    }


    /**
     * An index outside 0 to 18 leaves info untouched. The strings set in b match the element names
     * the constructor reads, so keep the two identical when renaming.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
        if (index == 0) {
            info.v = k_2.z;
            info.b = "ident";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 1) {
            info.v = k_2.z;
            info.b = "aircrafttype";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 2) {
            info.v = k_2.z;
            info.b = "filed_ete";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 3) {
            info.v = k_2.X;
            info.b = "filed_time";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 4) {
            info.v = k_2.X;
            info.b = "filed_departuretime";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 5) {
            info.v = k_2.X;
            info.b = "filed_airspeed_kts";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 6) {
            info.v = k_2.z;
            info.b = "filed_airspeed_mach";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }        if (index == 7) {
            info.v = k_2.X;
            info.b = "filed_altitude";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 8) {
            info.v = k_2.z;
            info.b = "route";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 9) {
            info.v = k_2.X;
            info.b = "actualdeparturetime";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 10) {
            info.v = k_2.X;
            info.b = "estimatedarrivaltime";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 11) {
            info.v = k_2.X;
            info.b = "actualarrivaltime";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 12) {
            info.v = k_2.z;
            info.b = "diverted";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 13) {
            info.v = k_2.z;
            info.b = "origin";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 14) {
            info.v = k_2.z;
            info.b = "destination";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 15) {
            info.v = k_2.z;
            info.b = "originName";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 16) {
            info.v = k_2.z;
            info.b = "originCity";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 17) {
            info.v = k_2.z;
            info.b = "destinationName";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 18) {
            info.v = k_2.z;
            info.b = "destinationCity";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }

	/**
	 * Leaves every field at its declared default.
	 */
	public FlightStruct() { }

    public FlightStruct(Object object, ExtendedSoapSerializationEnvelope envelope) {
        // A null source leaves every field at its default.
        if (object == null) return;
        // Any other source type throws ClassCastException here.
        l_2 soapObject = (l_2)object;

        // Each element is read independently. A missing element, a null value, or a value that is
        // neither the exact m_2 class nor the field's own type leaves that field at its default.
        if (soapObject.o("ident"))
        {
            Object o = soapObject.k("ident");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                // An m_2 whose text is null keeps ident null.
                if (j.toString() != null)
                    ident = j.toString();
            }
            else if (o != null && o instanceof String)
                ident = (String) o;
        }
        if (soapObject.o("aircrafttype"))
        {
            Object o = soapObject.k("aircrafttype");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    aircrafttype = j.toString();
            }
            else if (o != null && o instanceof String)
                aircrafttype = (String) o;
        }
        if (soapObject.o("filed_ete"))
        {
            Object o = soapObject.k("filed_ete");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    filed_ete = j.toString();
            }
            else if (o != null && o instanceof String)
                filed_ete = (String) o;
        }
        if (soapObject.o("filed_time"))
        {
            Object o = soapObject.k("filed_time");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                // Integer fields convert m_2 values through androidx.fragment.app.a_2.a rather
                // than a cast. A subclass of m_2 fails the getClass().equals test and falls
                // through to the Integer check.
                if (j.toString() != null)
                    filed_time = androidx.fragment.app.a_2.a(j);
            }
            else if (o != null && o instanceof Integer)
                filed_time = (Integer) o;
        }
        if (soapObject.o("filed_departuretime"))
        {
            Object o = soapObject.k("filed_departuretime");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    filed_departuretime = androidx.fragment.app.a_2.a(j);
            }
            else if (o != null && o instanceof Integer)
                filed_departuretime = (Integer) o;
        }

        // A String value is ignored here even if it holds digits, because only m_2 or Integer is
        // accepted.
        if (soapObject.o("filed_airspeed_kts"))
        {
            Object o = soapObject.k("filed_airspeed_kts");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    filed_airspeed_kts = androidx.fragment.app.a_2.a(j);
            }
            else if (o != null && o instanceof Integer)
                filed_airspeed_kts = (Integer) o;
        }
        // Read as text, so unlike filed_airspeed_kts any value is kept unparsed.
        if (soapObject.o("filed_airspeed_mach"))
        {
            Object o = soapObject.k("filed_airspeed_mach");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    filed_airspeed_mach = j.toString();
            }
            else if (o != null && o instanceof String)
                filed_airspeed_mach = (String) o;
        }
        if (soapObject.o("filed_altitude"))
        {
            Object o = soapObject.k("filed_altitude");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    filed_altitude = androidx.fragment.app.a_2.a(j);
            }
            else if (o != null && o instanceof Integer)
                filed_altitude = (Integer) o;
        }
        if (soapObject.o("route"))
        {
            Object o = soapObject.k("route");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    route = j.toString();
            }
            else if (o != null && o instanceof String)
                route = (String) o;
        }
        if (soapObject.o("actualdeparturetime"))
        {
            Object o = soapObject.k("actualdeparturetime");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    actualdeparturetime = androidx.fragment.app.a_2.a(j);
            }
            else if (o != null && o instanceof Integer)
                actualdeparturetime = (Integer) o;
        }
        if (soapObject.o("estimatedarrivaltime"))
        {
            Object o = soapObject.k("estimatedarrivaltime");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    estimatedarrivaltime = androidx.fragment.app.a_2.a(j);
            }
            else if (o != null && o instanceof Integer)
                estimatedarrivaltime = (Integer) o;
        }
        if (soapObject.o("actualarrivaltime"))
        {
            Object o = soapObject.k("actualarrivaltime");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    actualarrivaltime = androidx.fragment.app.a_2.a(j);
            }
            else if (o != null && o instanceof Integer)
                actualarrivaltime = (Integer) o;
        }
        if (soapObject.o("diverted"))
        {
            Object o = soapObject.k("diverted");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                // Stored exactly as received; no conversion to a boolean takes place.
                if (j.toString() != null)
                    diverted = j.toString();
            }
            else if (o != null && o instanceof String)
                diverted = (String) o;
        }
        if (soapObject.o("origin"))
        {
            Object o = soapObject.k("origin");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    origin = j.toString();
            }
            else if (o != null && o instanceof String)
                origin = (String) o;
        }
        if (soapObject.o("destination"))
        {
            Object o = soapObject.k("destination");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    destination = j.toString();
            }
            else if (o != null && o instanceof String)
                destination = (String) o;
        }
        if (soapObject.o("originName"))
        {
            Object o = soapObject.k("originName");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    originName = j.toString();
            }
            else if (o != null && o instanceof String)
                originName = (String) o;
        }
        if (soapObject.o("originCity"))
        {
            Object o = soapObject.k("originCity");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    originCity = j.toString();
            }
            else if (o != null && o instanceof String)
                originCity = (String) o;
        }
        if (soapObject.o("destinationName"))
        {
            Object o = soapObject.k("destinationName");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    destinationName = j.toString();
            }
            else if (o != null && o instanceof String)
                destinationName = (String) o;
        }
        if (soapObject.o("destinationCity"))
        {
            Object o = soapObject.k("destinationCity");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    destinationCity = j.toString();
            }
            else if (o != null && o instanceof String)
                destinationCity = (String) o;
        }
    }

    /**
     * No text content: setInnerText ignores its argument and getInnerText always returns null.
     */
    public void setInnerText(String s) {

    }

    public String getInnerText() {
        return null;
    }
}
