package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Four properties in fixed order: name 0, type 1, latitude 2, longitude 3. getProperty,
 * getPropertyInfo and getPropertyCount must change together.
 */
public class FlightRouteStruct extends a_2 implements g_2, Serializable
{
	public String name ;
	public String type;
	/**
	 * Coordinates default to 0F, so a point with no latitude or longitude reads as 0 rather than
	 * null.
	 */
	public Float latitude = 0F;
	public Float longitude = 0F;


    @Override
    public Object getProperty(int index) {
        if (index == 0) {
            return this.name;
        }
        if (index == 1) {
            return this.type;
        }
        if (index == 2) {
            return this.latitude;
        }
        if (index == 3) {
            return this.longitude;
        }
        // Any index outside 0 to 3 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }


    @Override
    public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
        if (index == 0) {
            info.v = k_2.z;
            info.b = "name";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 1) {
            info.v = k_2.z;
            info.b = "type";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 2) {
            info.v = Float.class;
            info.b = "latitude";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 3) {
            info.v = Float.class;
            info.b = "longitude";
            info.e= "http://flightxml.flightaware.com/soap/FlightXML2";
        }

    }

    @Override
    public void setProperty(int index, Object value) {
    }

	public FlightRouteStruct() { }

    public FlightRouteStruct(Object object, ExtendedSoapSerializationEnvelope envelope) {
        // A null source leaves name and type null and both coordinates at 0F.
        if (object == null) return;
        l_2 soapObject = (l_2)object;
        if (soapObject.o("name"))
        {
            Object o = soapObject.k("name");
            // Only the exact m_2 class or a String is accepted. Any other value, including a
            // subclass of m_2, leaves the field unchanged.
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    name = j.toString();
            }
            else if (o != null && o instanceof String)
                name = (String) o;
        }
        if (soapObject.o("type"))
        {
            Object o = soapObject.k("type");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                if (j.toString() != null)
                    type = j.toString();
            }
            else if (o != null && o instanceof String)
                type = (String) o;
        }
        if (soapObject.o("latitude"))
        {
            Object o = soapObject.k("latitude");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                // new Float parses decimal text, so "-33.95" gives -33.95f. Non-numeric text
                // throws NumberFormatException and aborts the whole constructor.
                if (j.toString() != null)
                    latitude = new Float(j.toString());
            }
            else if (o != null && o instanceof Float)
                latitude = (Float) o;
        }
        if (soapObject.o("longitude"))
        {
            Object o = soapObject.k("longitude");
            if (o != null && o.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) o;
                // Same parsing and failure rule as latitude.
                if (j.toString() != null)
                    longitude = new Float(j.toString());
            }
            else if (o != null && o instanceof Float)
                longitude = (Float) o;
        }
    }

    public void setInnerText(String s) {

    }

    public String getInnerText() {
        return null;
    }
}
