/*
 * Carries the parameters of a map request as SOAP properties for ksoap2: a string identifier, two
 * integer dimensions, three boolean flags and three repeatable lists. When the object is sent,
 * ksoap2 asks getPropertyCount for the total and then walks each index through getProperty and
 * getPropertyInfo. Those three methods therefore share one layout: the six scalars come first, and
 * each list contributes one property per entry under a repeated element name. When a SOAP reply is
 * read, the two-argument constructor looks up each element by name. Element order therefore does
 * not matter, and any absent element keeps its field default.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.ArrayList;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class MapFlightExRequest extends AttributeContainer implements KvmSerializable, Serializable
{
	public String faFlightID;
	/**
	 * Zero is the value sent when the caller sets no dimension, and the constructor overwrites it
	 * only when a mapHeight element is present.
	 */
	public Integer mapHeight = 0;
	public Integer mapWidth = 0;
	/**
	 * Each string here becomes its own layer_on element, and an empty list adds no properties at
	 * all; the same holds for layer_off and latlon_box.
	 */
	public ArrayList<String> layer_on = new ArrayList<String>();
	public ArrayList<String> layer_off = new ArrayList<String>();
	public Boolean show_data_blocks = false;
	public Boolean show_airports = false;
	public Boolean airports_expand_view = false;
	/**
	 * Entries are sent in list order as repeated latlon_box elements, placed after all layer_on
	 * and layer_off entries.
	 */
	public ArrayList<Float> latlon_box = new ArrayList<Float>();

    public MapFlightExRequest()
    {
    }

	// Indices 0-5 are the scalar fields, followed by the entries of layer_on, layer_off and latlon_box.
	@Override
	public java.lang.Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            return faFlightID;
        }
        if (propertyIndex == 1)
        {
            return mapHeight;
        }
        if (propertyIndex == 2)
        {
            return mapWidth;
        }
		if (propertyIndex == 3)
        {
            return show_data_blocks;
        }
		if (propertyIndex == 4)
        {
            return show_airports;
        }
		if (propertyIndex == 5)
        {
            return airports_expand_view;
        }
		// With two layer_on entries, one layer_off entry and four latlon_box entries, index 7
		// returns layer_on.get(1), index 8 returns layer_off.get(0), and indices 9 to 12 return
		// latlon_box entries 0 to 3.
		if (propertyIndex >= 6 && propertyIndex < layer_on.size() + 6)
        {
            return layer_on.get(propertyIndex - 6);
        }
		if (propertyIndex >= 6 + layer_on.size() && propertyIndex < 6 + layer_on.size() + layer_off.size())
        {
            return layer_off.get(propertyIndex - (6 + layer_on.size()));
        }
		// The offset subtracts both list sizes, so with the sizes 2, 1 and 4, index 12 maps to
		// latlon_box.get(12 - 9), which is entry 3.
		if (propertyIndex >= 6 + layer_on.size() + layer_off.size() && propertyIndex < 6 + layer_on.size() + layer_off.size() + latlon_box.size())
        {
            return latlon_box.get(propertyIndex - (6 + layer_off.size() + layer_on.size()));
        }
        else
        {
            // Any index at or beyond getPropertyCount, and any negative index, falls through to
            // here and yields null.
            return null;
        }
	}

    @Override
    public int getPropertyCount()
    {
        // This total must match the ranges in getProperty; with list sizes 2, 1 and 4 it gives 13,
        // so ksoap2 asks for indices 0 to 12.
        return 6 + layer_on.size() + layer_off.size() + latlon_box.size();
    }

    @Override
    public void getPropertyInfo(int propertyIndex, java.util.Hashtable arg1, PropertyInfo info)
    {
        // Each branch fills the PropertyInfo that ksoap2 passes in with the element name, type and
        // namespace for the index; the Hashtable argument is not read.
        if (propertyIndex == 0)
        {
        	info.type = PropertyInfo.STRING_CLASS;
            info.name = "faFlightID";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 1)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "mapHeight";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 2)
        {
        	info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "mapWidth";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
		if (propertyIndex == 3)
        {
        	info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "show_data_blocks";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
		if (propertyIndex == 4)
        {
        	info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "show_airports";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
		if (propertyIndex == 5)
        {
        	info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "airports_expand_view";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
		// All entries of one list share that list's element name, which is how the repeated
		// elements are named on the wire.
		if (propertyIndex >= 6 && propertyIndex <= 6 + layer_on.size())
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "layer_on";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
		if (propertyIndex >= 6 + layer_on.size() && propertyIndex <= 6 + layer_on.size() + layer_off.size())
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "layer_off";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
		if (propertyIndex >= 6 + layer_on.size() + layer_off.size() && propertyIndex <= 6 + layer_on.size() + layer_off.size() + latlon_box.size())
        {
            // latlon_box entries are typed with Float.class directly rather than with a PropertyInfo
            // constant.
            info.type = Float.class;
            info.name = "latlon_box";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

    /**
     * Does nothing, so ksoap2 cannot assign values through indices; incoming data reaches the
     * fields through the constructor below instead.
     */
    @Override
    public void setProperty(int arg0, java.lang.Object arg1)
    {
    }


    /**
     * Builds the object from a parsed SOAP reply. A null obj leaves every field at its declared
     * default, and an obj that is not a SoapObject makes the cast throw ClassCastException.
     */
    public MapFlightExRequest(java.lang.Object obj, ExtendedSoapSerializationEnvelope inEnv)
    {
        super();

        if (obj == null)
        {
            return;
        }
        SoapObject soap = (SoapObject)obj;
        if (soap.hasProperty("faFlightID"))
        {
            java.lang.Object j = soap.getProperty("faFlightID");
            // Only the exact class SoapPrimitive takes this branch. A subclass falls to the instanceof test
            // below and, not being a String, leaves the field unchanged.
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.faFlightID =
                        j2.toString();
                }
            }
            else if (j != null && j instanceof String)
            {
                this.faFlightID =
                    (String)j;
            }
        }
        if (soap.hasProperty("mapHeight"))
        {
            java.lang.Object j = soap.getProperty("mapHeight");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    // Integer.valueOf parses the element text, so "600" gives 600, while text such
                    // as "600.5" throws NumberFormatException and the constructor does not
                    // complete.
                    this.mapHeight =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.mapHeight = (Integer)j;
            }
        }
        if (soap.hasProperty("mapWidth"))
        {
            java.lang.Object j = soap.getProperty("mapWidth");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.mapWidth =
                        Integer.valueOf(j2.toString());
                }
            }
            else if (j != null && j instanceof Integer)
            {
                this.mapWidth =
                    (Integer)j;
            }
        }
		// List elements repeat under one name, and getProperty by name yields a single value. The
		// loop therefore scans every child and keeps those named layer_on, in document order.
		if (soap.hasProperty("layer_on"))
        {
            PropertyInfo pi;
            int count = soap.getPropertyCount();
            // The list is replaced only when at least one layer_on element exists; otherwise the
            // empty list from the field initializer stays.
            this.layer_on = new ArrayList<String>();
            for (int i = 0; i< count;i++)
            {
            	pi = SoapPropertyAccessor.getPropertyInfo(soap, i);
                // Children with a null value are skipped, so an element without content adds no
                // entry.
                if (pi.value != null  && pi.name.equals("layer_on"))
                {
					String j = pi.value.toString();
                	this.layer_on.add(j);
                }
            }
        }
		if (soap.hasProperty("layer_off"))
        {
            PropertyInfo pi;
            int count = soap.getPropertyCount();
            this.layer_off = new ArrayList<String>();
            for (int i = 0; i< count;i++)
            {
            	pi = SoapPropertyAccessor.getPropertyInfo(soap, i);
                if (pi.value != null  && pi.name.equals("layer_off"))
                {
					String j = pi.value.toString();
                	this.layer_off.add(j);
                }
            }
        }
		if (soap.hasProperty("show_data_blocks"))
        {
            java.lang.Object j = soap.getProperty("show_data_blocks");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    // new Boolean(String) yields true only for the text true in any letter case;
                    // anything else, including 1, becomes false.
                    this.show_data_blocks =
						new Boolean(j2.toString());
                }
            }
            else if (j != null && j instanceof Boolean)
            {
                this.show_data_blocks = (Boolean)j;
            }
        }
		if (soap.hasProperty("show_airports"))
        {
            java.lang.Object j = soap.getProperty("show_airports");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.show_airports =
						new Boolean(j2.toString());
                }
            }
            else if (j != null && j instanceof Boolean)
            {
                this.show_airports = (Boolean)j;
            }
        }
		if (soap.hasProperty("airports_expand_view"))
        {
            java.lang.Object j = soap.getProperty("airports_expand_view");
            if (j != null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                {
                    this.airports_expand_view =
						new Boolean(j2.toString());
                }
            }
            else if (j != null && j instanceof Boolean)
            {
                this.airports_expand_view = (Boolean)j;
            }
        }
		if (soap.hasProperty("latlon_box"))
        {
            PropertyInfo pi;
            int count = soap.getPropertyCount();
            this.latlon_box = new ArrayList<Float>();
            for (int i = 0; i< count;i++)
            {
            	pi = SoapPropertyAccessor.getPropertyInfo(soap, i);
                if (pi.value != null  && pi.name.equals("latlon_box"))
                {
					// Each entry's text is parsed with new Float, so "-33.9" becomes -33.9f, and
					// non-numeric text throws NumberFormatException out of the constructor.
					Float j = new Float(pi.value.toString());
                	this.latlon_box.add(j);
                }
            }
        }
    }

    /**
     * Returns null, and setInnerText ignores its argument, so the type carries its values only as
     * child elements.
     */
    public java.lang.String getInnerText()
    {
        return null;
    }

    public void setInnerText(java.lang.String s)
    {
    }
}
