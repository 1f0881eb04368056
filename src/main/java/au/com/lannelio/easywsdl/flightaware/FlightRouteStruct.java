/*
 * Holds one named route point with a type, a latitude and a longitude, exposes these four values
 * to ksoap2 under fixed indices, and reads them from a parsed SoapObject. getProperty and
 * getPropertyInfo use the same index order (name, type, latitude, longitude), and getPropertyCount
 * reports that fixed count of 4, so adding a field means changing all three. The constructor reads
 * each element by name and on its own. A missing element keeps its default, which is null for the
 * strings and 0 for the coordinates.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightRouteStruct extends AttributeContainer implements KvmSerializable, Serializable
{
	public String name ;
	public String type;
	/**
	 * An absent coordinate reads back as 0.0, which is the same value as a point that really lies
	 * on the equator or the prime meridian.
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
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }


    /**
     * The namespace set here controls which XML namespace each element is written in. An index
     * outside 0 to 3 leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "name";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "type";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 2) {
            info.type = Float.class;
            info.name = "latitude";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 3) {
            info.type = Float.class;
            info.name = "longitude";
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }

    }

    @Override
    public void setProperty(int index, Object value) {
    }

	public FlightRouteStruct() { }

    public FlightRouteStruct(Object object, ExtendedSoapSerializationEnvelope envelope) {
        // A null argument gives an object with all defaults. A non-null value that is not a
        // SoapObject throws ClassCastException at the cast.
        if (object == null) return;
        SoapObject soapObject = (SoapObject)object;
        if (soapObject.hasProperty("name"))
        {
            Object o = soapObject.getProperty("name");
            // Only the exact SoapPrimitive class or a String is accepted. Any other value, including a
            // subclass of SoapPrimitive, leaves the field unchanged.
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    name = j.toString();
            }
            else if (o != null && o instanceof String)
                name = (String) o;
        }
        if (soapObject.hasProperty("type"))
        {
            Object o = soapObject.getProperty("type");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                if (j.toString() != null)
                    type = j.toString();
            }
            else if (o != null && o instanceof String)
                type = (String) o;
        }
        if (soapObject.hasProperty("latitude"))
        {
            Object o = soapObject.getProperty("latitude");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
                // Coordinate text is parsed by new Float, so "-33.87" becomes -33.87f. Empty or
                // non-numeric text throws NumberFormatException out of the constructor.
                if (j.toString() != null)
                    latitude = new Float(j.toString());
            }
            else if (o != null && o instanceof Float)
                latitude = (Float) o;
        }
        // longitude follows the same rules as latitude and takes an already typed Float as it is.
        if (soapObject.hasProperty("longitude"))
        {
            Object o = soapObject.getProperty("longitude");
            if (o != null && o.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) o;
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
