/*
 * Holds one flight alert, made of scalar fields plus a list of FlightAlertChannel entries, built
 * from a parsed ksoap2 SoapObject and exposed through the KvmSerializable index methods. The
 * two-argument constructor reads scalars by child name and collects every child named "channels"
 * by walking the children by position, handing each to getter.get for conversion. On output,
 * indices 0 to 12 map to the scalars and the channel entries follow from index 13. The property
 * count therefore grows with the channel list, so getProperty, getPropertyCount and
 * getPropertyInfo must agree on that layout.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class FlightAlertEntry
	extends AttributeContainer
	implements KvmSerializable, Serializable
{
	/**
	 * Integer fields default to 0 and enabled to false, so absent or unusable children leave those
	 * values; the String fields stay null.
	 */
	public Integer alert_id = 0;
	public Boolean enabled = false;
	public String description;
	public String type;
	public String ident;
	public String user_ident;
	public String aircrafttype;
	public String origin;
	public String destination;
	/**
	 * date_start, date_end, alert_created and alert_changed are plain Integers parsed from text
	 * exactly like alert_id.
	 */
	public Integer date_start = 0;
	public Integer date_end = 0;
	/**
	 * Starts as an empty list, so getPropertyCount and getProperty can call size() even when no
	 * "channels" child arrived.
	 */
	public ArrayList<FlightAlertChannel> channels = new ArrayList<FlightAlertChannel>();
	public Integer alert_created = 0;
	public Integer alert_changed = 0;

	/**
	 * Leaves every field at its default, with channels empty; callers fill the public fields
	 * directly.
	 */
	public FlightAlertEntry() { }
	/**
	 * A null argument keeps all defaults. Scalar fields follow the same rule as
	 * FlightAlertChannel: an SoapPrimitive child is read through its text, a value of the field's own type
	 * is taken as is, and anything else keeps the default.
	 */
	@SuppressWarnings("unchecked")
	public FlightAlertEntry(Object uninspected_inner_pholder, ExtendedSoapSerializationEnvelope getter)
	{
		if (uninspected_inner_pholder == null) { return; }
		// A non-null argument that is not a SoapObject makes this cast throw ClassCastException.
		SoapObject inner_pholder = (SoapObject)uninspected_inner_pholder;



		if (inner_pholder.hasProperty("alert_id"))
		{
			Object obj = inner_pholder.getProperty("alert_id");
			// Only an object whose class is exactly SoapPrimitive takes the text path; any other
			// non-Integer value keeps the default 0.
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					// "1700" gives 1700, while non-numeric or empty text throws
					// NumberFormatException and stops construction part way through.
					alert_id = Integer.parseInt(j.toString());}
			}
			else if (obj != null && obj instanceof Integer)
			{
				alert_id = (Integer) obj;
			}
		}

		if (inner_pholder.hasProperty("enabled"))
		{
			Object obj = inner_pholder.getProperty("enabled");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					// Boolean.parseBoolean is true only for "true" in any letter case; "1" gives
					// false.
					enabled = Boolean.parseBoolean(j.toString());}
			}
			else if (obj != null && obj instanceof Boolean)
			{
				enabled = (Boolean) obj;
			}
		}

		if (inner_pholder.hasProperty("description"))
		{
			Object obj = inner_pholder.getProperty("description");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					description = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				description = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("type"))
		{
			Object obj = inner_pholder.getProperty("type");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					type = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				type = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("ident"))
		{
			Object obj = inner_pholder.getProperty("ident");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					ident = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				ident = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("user_ident"))
		{
			Object obj = inner_pholder.getProperty("user_ident");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					user_ident = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				user_ident = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("aircrafttype"))
		{
			Object obj = inner_pholder.getProperty("aircrafttype");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					aircrafttype = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				aircrafttype = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("origin"))
		{
			Object obj = inner_pholder.getProperty("origin");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					origin = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				origin = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("destination"))
		{
			Object obj = inner_pholder.getProperty("destination");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					destination = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				destination = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("date_start"))
		{
			Object obj = inner_pholder.getProperty("date_start");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					date_start = Integer.parseInt(j.toString());}
			}
			else if (obj != null && obj instanceof Integer)
			{
				date_start = (Integer) obj;
			}
		}

		if (inner_pholder.hasProperty("date_end"))
		{
			Object obj = inner_pholder.getProperty("date_end");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					date_end = Integer.parseInt(j.toString());}
			}
			else if (obj != null && obj instanceof Integer)
			{
				date_end = (Integer) obj;
			}
		}

		// collect every child property named "channels"
		if (inner_pholder.hasProperty("channels"))
		{
			// The loop walks every child of the element, so repeated "channels" elements each add
			// an entry in document order. Children whose pi.value is null are skipped.
			int response_count = inner_pholder.getPropertyCount();
			// The default list is replaced only after hasProperty confirms at least one "channels"
			// child exists. Reading children by position, not by name, is what lets repeated
			// elements each be collected.
			channels = new ArrayList<FlightAlertChannel>();
			for (int i = 0; i < response_count; i++)
			{
				PropertyInfo pi = SoapPropertyAccessor.getPropertyInfo(inner_pholder, i);
				if (pi.value != null  &&  pi.name.equals("channels"))
				{
					// getter.get does the conversion, and the cast throws ClassCastException if it
					// returns something other than a FlightAlertChannel.
					FlightAlertChannel temp = (FlightAlertChannel)getter.get(pi.value, FlightAlertChannel.class);
					channels.add(temp);
				}
			}
		}

		if (inner_pholder.hasProperty("alert_created"))
		{
			Object obj = inner_pholder.getProperty("alert_created");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					alert_created = Integer.parseInt(j.toString());}
			}
			else if (obj != null && obj instanceof Integer)
			{
				alert_created = (Integer) obj;
			}
		}

		if (inner_pholder.hasProperty("alert_changed"))
		{
			Object obj = inner_pholder.getProperty("alert_changed");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					alert_changed = Integer.parseInt(j.toString());}
			}
			else if (obj != null && obj instanceof Integer)
			{
				alert_changed = (Integer) obj;
			}
		}

	} // end constructor

	// indexed property accessor
	@Override
	public Object getProperty(int n)
	{
		// Output order puts channels after alert_changed, unlike the constructor, which reads
		// channels between date_end and alert_created. Indices here must stay in step with
		// getPropertyInfo.
		if (n == 0) { return this.alert_id; }
		if (n == 1) { return this.enabled; }
		if (n == 2) { return this.description; }
		if (n == 3) { return this.type; }
		if (n == 4) { return this.ident; }
		if (n == 5) { return this.user_ident; }
		if (n == 6) { return this.aircrafttype; }
		if (n == 7) { return this.origin; }
		if (n == 8) { return this.destination; }
		if (n == 9) { return this.date_start; }
		if (n == 10) { return this.date_end; }
		if (n == 11) { return this.alert_created; }
		if (n == 12) { return this.alert_changed; }
		// With two channels, index 13 returns channels.get(0), index 14 returns channels.get(1),
		// and index 15 falls through to null.
		if (n >= 13  &&  n < 13 + this.channels.size()) { return this.channels.get(n-13); }
		return null;
	}

	@Override
	public void setProperty(int n, Object o) { }
	public void setInnerText(String s) { }
	/**
	 * No inner text is kept; getInnerText always returns null.
	 */
	public String getInnerText() { return null; }

	@Override
	public int getPropertyCount() { return 13 + this.channels.size(); }

	// property info populator
	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int n, Hashtable hashtable, PropertyInfo property_info_instance)
	{
		// Each branch fills type, name and namespace for one index; an index below 0 leaves
		// property_info_instance unchanged.
		if (n == 0)
		{
			property_info_instance.type = PropertyInfo.INTEGER_CLASS;
			property_info_instance.name = "alert_id";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 1)
		{
			property_info_instance.type = PropertyInfo.BOOLEAN_CLASS;
			property_info_instance.name = "enabled";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 2)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "description";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 3)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "type";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 4)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "ident";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 5)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "user_ident";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 6)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "aircrafttype";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 7)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "origin";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 8)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "destination";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 9)
		{
			property_info_instance.type = PropertyInfo.INTEGER_CLASS;
			property_info_instance.name = "date_start";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 10)
		{
			property_info_instance.type = PropertyInfo.INTEGER_CLASS;
			property_info_instance.name = "date_end";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 11)
		{
			property_info_instance.type = PropertyInfo.INTEGER_CLASS;
			property_info_instance.name = "alert_created";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 12)
		{
			property_info_instance.type = PropertyInfo.INTEGER_CLASS;
			property_info_instance.name = "alert_changed";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		// From index 13 the info describes a "channels" element of type FlightAlertChannel,
		// matching the entries getProperty returns at those indices.
		if (n >= 13  &&  n <= 13 + this.channels.size())
		{
			property_info_instance.type = FlightAlertChannel.class;
			property_info_instance.name = "channels";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	} // end getPropertyInfo

} // end class FlightAlertEntry
