/*
 * Maps a flat record of sixteen values (strings, integers and floats) to and from SOAP elements in
 * the FlightXML2 namespace. When sending, ksoap2 reads getPropertyCount and then asks getProperty
 * and getPropertyInfo for indices 0 to 15, so those two methods must agree on one index-to-field
 * order. When receiving, the two-argument constructor reads each element by name from a
 * SoapObject. Element order in the reply therefore does not matter, and absent elements leave
 * field defaults. setProperty and the inner-text methods carry no data.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class MetarStruct extends AttributeContainer implements KvmSerializable, Serializable
 {
	/**
	 * Defaults to null, as do the other String fields, while numeric fields start at 0 or 0.0F and
	 * so are never null unless a caller assigns null.
	 */
	public String airport;
	/**
	 * The constructor converts this with Integer.valueOf, so the text must fit the int range; a
	 * value such as "3000000000" throws NumberFormatException.
	 */
	public Integer time = 0;
	public String cloud_friendly;
	public Integer cloud_altitude = 0;
	public String cloud_type;
	public String conditions;
	/**
	 * Float fields accept decimal text; pressure and visibility are the only two, at indices 6 and
	 * 10.
	 */
	public Float pressure = 0.0F;
	public Integer temp_air = 0;
	public Integer temp_dewpoint = 0;
	public Integer temp_relhum = 0;
	public Float visibility = 0.0F;
	public String wind_friendly;
	public Integer wind_direction = 0;
	public Integer wind_speed = 0;
	public Integer wind_speed_gust = 0;
	public String raw_data;

    public MetarStruct()
    {
    }

    /**
     * Index order here, from airport at 0 to raw_data at 15, is the order in which ksoap2 writes
     * the child elements, and it must match getPropertyInfo index by index.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            return airport;
        }
        if (propertyIndex == 1)
        {
            return time;
        }
        if (propertyIndex == 2)
        {
            return cloud_friendly;
        }
        if (propertyIndex == 3)
        {
            return cloud_altitude;
        }
        if (propertyIndex == 4)
        {
            return cloud_type;
        }
        if (propertyIndex == 5)
        {
            return conditions;
        }
        if (propertyIndex == 6)
        {
            return pressure;
        }
        if (propertyIndex == 7)
        {
            return temp_air;
        }
        if (propertyIndex == 8)
        {
            return temp_dewpoint;
        }
        if (propertyIndex == 9)
        {
            return temp_relhum;
        }
        if (propertyIndex == 10)
        {
            return visibility;
        }
        if (propertyIndex == 11)
        {
            return wind_friendly;
        }
        if (propertyIndex == 12)
        {
            return wind_direction;
        }
        if (propertyIndex == 13)
        {
            return wind_speed;
        }
        if (propertyIndex == 14)
        {
            return wind_speed_gust;
        }
        // The else pairs only with the index 15 test, but every earlier match has already
        // returned, so every index outside 0 to 15 ends here with null.
        if (propertyIndex == 15)
        {
            return raw_data;
        }        
        else
        {
            return null;
        }
    }

    @Override
    public int getPropertyCount()
    {
        // Fixed at 16 because there are no repeated elements. Adding a field means raising this
        // count and adding matching branches in getProperty, getPropertyInfo and the constructor.
        return 16;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, java.util.Hashtable arg1, PropertyInfo info)
    {
        // Each branch sets name, type and namespace on the PropertyInfo that ksoap2 supplies. An
        // index outside 0 to 15 leaves it untouched, and the Hashtable argument is not read.
        if (propertyIndex == 0)
        {
        	info.type = PropertyInfo.STRING_CLASS;
            info.name = "airport";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 1)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "time";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 2)
        {
        	info.type = PropertyInfo.STRING_CLASS;
            info.name = "cloud_friendly";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 3)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "cloud_altitude";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 4)
        {
        	info.type = PropertyInfo.STRING_CLASS;
            info.name = "cloud_type";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 5)
        {
        	info.type = PropertyInfo.STRING_CLASS;
            info.name = "conditions";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        // The float fields, pressure and visibility, use Float.class directly, while the integer
        // fields use PropertyInfo.INTEGER_CLASS and the strings use PropertyInfo.STRING_CLASS.
        if (propertyIndex == 6)
        {
        	info.type = Float.class;
            info.name = "pressure";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 7)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "temp_air";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 8)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "temp_dewpoint";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 9)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "temp_relhum";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 10)
        {
        	info.type = Float.class;
            info.name = "visibility";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 11)
        {
        	info.type = PropertyInfo.STRING_CLASS;
            info.name = "wind_friendly";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 12)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "wind_direction";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 13)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "wind_speed";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 14)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "wind_speed_gust";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 15)
        {
        	info.type = PropertyInfo.STRING_CLASS;
            info.name = "raw_data";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }        
    }

    /**
     * Does nothing, so ksoap2 cannot fill this type by index; received values arrive through the
     * constructor that takes a SoapObject.
     */
    @Override
    public void setProperty(int arg0, java.lang.Object arg1)
    {
    }


    /**
     * A null obj returns at once with all defaults; any non-null obj must be a SoapObject, or the
     * cast throws ClassCastException.
     */
    public MetarStruct(Object obj, ExtendedSoapSerializationEnvelope inEnv)
    {
        super();

        if (obj == null)
        {
            return;
        }
        SoapObject soap = (SoapObject)obj;
        // Every block below follows one pattern. Under the soap.o check for the element name, an
        // exact SoapPrimitive has its text converted. Otherwise a value already of the field's type is taken
        // as is. Any other type leaves the field at its default.
        if (soap.hasProperty("airport"))
        {
            // When the value is a SoapPrimitive, its toString gives the element text, which is
            // what every block below converts.
            java.lang.Object j = soap.getProperty("airport");
            // getClass().equals tests the exact class, so a subclass of SoapPrimitive does not match here.
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.airport =
                        j2.toString();
                }
            }
            else if (j != null && j instanceof String)
            {
                this.airport =
                    (String)j;
            }
        }
        if (soap.hasProperty("time"))
        {
            java.lang.Object j = soap.getProperty("time");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    // Integer text such as "1200" becomes 1200. Text with a decimal point, spaces
                    // or no digits throws NumberFormatException, which escapes the constructor, so
                    // no partly filled object is returned.
                    this.time =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.time =
                    (Integer)j;
            }
        }
        // String fields need no parsing, so these blocks cannot throw once the value is an exact
        // SoapPrimitive or a String.
        if (soap.hasProperty("cloud_friendly"))
        {
            java.lang.Object j = soap.getProperty("cloud_friendly");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.cloud_friendly =
                        j2.toString();
                }
            }
            else if (j != null && j instanceof String)
            {
                this.cloud_friendly =
                    (String)j;
            }
        }
        // Whole-number text with a leading minus sign also parses, so "-100" gives -100.
        if (soap.hasProperty("cloud_altitude"))
        {
            java.lang.Object j = soap.getProperty("cloud_altitude");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.cloud_altitude =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.cloud_altitude =
                    (Integer)j;
            }
        }
        if (soap.hasProperty("cloud_type"))
        {
            java.lang.Object j = soap.getProperty("cloud_type");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.cloud_type =
                        j2.toString();
                }
            }
            else if (j != null && j instanceof String)
            {
                this.cloud_type =
                    (String)j;
            }
        }
        // A value of another type, for example an Integer under conditions, matches neither
        // branch, and the field stays null.
        if (soap.hasProperty("conditions"))
        {
            java.lang.Object j = soap.getProperty("conditions");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.conditions =
                        j2.toString();
                }
            }
            else if (j != null && j instanceof String)
            {
                this.conditions =
                    (String)j;
            }
        }
        // pressure is parsed with new Float, so "29.92" gives 29.92f and exponent forms such as
        // "1.0E3" also parse; non-numeric text throws NumberFormatException.
        if (soap.hasProperty("pressure"))
        {
            java.lang.Object j = soap.getProperty("pressure");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.pressure =
						new Float(j2.toString());
                }
            }
            else if (j != null && j instanceof Float)
            {
                // Only a Float object is taken directly; a Double value matches neither branch,
                // leaving the field at 0.0F.
                this.pressure =
                    (Float)j;
            }
        }
        // Negative text such as "-12" parses normally. A parse failure in any integer block stops
        // the constructor before the later fields are read.
        if (soap.hasProperty("temp_air"))
        {
            java.lang.Object j = soap.getProperty("temp_air");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.temp_air =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.temp_air =
                    (Integer)j;
            }
        }
        if (soap.hasProperty("temp_dewpoint"))
        {
            java.lang.Object j = soap.getProperty("temp_dewpoint");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.temp_dewpoint =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.temp_dewpoint =
                    (Integer)j;
            }
        }
        // Only whole numbers are accepted, so text such as "45.5" fails to parse rather than being
        // rounded.
        if (soap.hasProperty("temp_relhum"))
        {
            java.lang.Object j = soap.getProperty("temp_relhum");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.temp_relhum =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.temp_relhum =
                    (Integer)j;
            }
        }
        // Unlike the integer fields, this keeps fractions, so "0.25" gives 0.25f.
        if (soap.hasProperty("visibility"))
        {
            java.lang.Object j = soap.getProperty("visibility");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.visibility =
						new Float(j2.toString());
                }
            }
            else if (j != null && j instanceof Float)
            {
                this.visibility =
                    (Float)j;
            }
        }
        if (soap.hasProperty("wind_friendly"))
        {
            java.lang.Object j = soap.getProperty("wind_friendly");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.wind_friendly =
                        j2.toString();
                }
            }
            else if (j != null && j instanceof String)
            {
                this.wind_friendly =
                    (String)j;
            }
        }
        // The parsed number is stored exactly as received; no range check is applied.
        if (soap.hasProperty("wind_direction"))
        {
            java.lang.Object j = soap.getProperty("wind_direction");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.wind_direction =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.wind_direction =
                    (Integer)j;
            }
        }
        if (soap.hasProperty("wind_speed"))
        {
            java.lang.Object j = soap.getProperty("wind_speed");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.wind_speed =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.wind_speed =
                    (Integer)j;
            }
        }
        // The default of 0 stays when the element is absent, so a stored 0 cannot be told apart
        // from a missing element.
        if (soap.hasProperty("wind_speed_gust"))
        {
            java.lang.Object j = soap.getProperty("wind_speed_gust");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.wind_speed_gust =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.wind_speed_gust =
                    (Integer)j;
            }
        }
        // The text is kept as received, without trimming or parsing.
        if (soap.hasProperty("raw_data"))
        {
            java.lang.Object j = soap.getProperty("raw_data");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.raw_data =
                        j2.toString();
                }
            }
            else if (j != null && j instanceof String)
            {
                this.raw_data =
                    (String)j;
            }
        }        
    }

    /**
     * getInnerText returns null, and setInnerText discards its argument, so the type has no text
     * content of its own, only child elements.
     */
    public java.lang.String getInnerText()
    {
        return null;
    }

    public void setInnerText(java.lang.String s)
    {
    }
}
