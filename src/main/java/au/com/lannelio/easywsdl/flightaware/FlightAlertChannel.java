/*
 * Holds one alert channel's settings as nine typed fields, filled from a parsed ksoap2 SoapObject
 * and exposed again through the KvmSerializable index methods. The two-argument constructor looks
 * up each child by name and converts its text, falling back to the field default when the child is
 * absent or of an unexpected type. getProperty, getPropertyCount and getPropertyInfo share one
 * fixed index order from 0 to 8, so each index reports the same field's value, name and type.
 * setProperty ignores its input, so values enter only through the constructor or the public
 * fields.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class FlightAlertChannel
	extends AttributeContainer
	implements KvmSerializable, Serializable
{
	/**
	 * channel_id defaults to 0 and the e_ flags to false, so a missing or unusable child leaves
	 * those values rather than null; the String fields stay null when their child is absent.
	 */
	public Integer channel_id = 0;
	public String channel_name;
	public String mask_summary;
	public Boolean e_filed = false;
	public Boolean e_departure = false;
	public Boolean e_arrival = false;
	public Boolean e_diverted = false;
	public Boolean e_cancelled = false;
	public String target_address;

	/**
	 * Leaves every field at its declared default; callers then assign the public fields directly.
	 */
	public FlightAlertChannel() { }
	/**
	 * A null argument returns at once and leaves every default. Otherwise each field is set only
	 * when its named child is present. A child that is an SoapPrimitive is read through its text, a value
	 * already of the field's type is taken as is, and any other value, including null, keeps the
	 * default.
	 */
	public FlightAlertChannel(Object uninspected_inner_pholder, ExtendedSoapSerializationEnvelope getter)
	{
		if (uninspected_inner_pholder == null) { return; }
		// A non-null argument that is not a SoapObject makes this cast throw ClassCastException,
		// so callers must pass the parsed element itself.
		SoapObject inner_pholder = (SoapObject)uninspected_inner_pholder;



		if (inner_pholder.hasProperty("channel_id"))
		{
			Object obj = inner_pholder.getProperty("channel_id");
			// The exact-class test means only a plain SoapPrimitive takes the text path; a
			// subclass falls through to the instanceof test below, fails it, and keeps the
			// default.
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					// Integer.parseInt turns "42" into 42 but throws NumberFormatException for
					// text such as "" or "4.5", which aborts the whole constructor.
					channel_id = Integer.parseInt(j.toString());}
			}
			else if (obj != null && obj instanceof Integer)
			{
				channel_id = (Integer) obj;
			}
		}

		if (inner_pholder.hasProperty("channel_name"))
		{
			Object obj = inner_pholder.getProperty("channel_name");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					channel_name = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				channel_name = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("mask_summary"))
		{
			Object obj = inner_pholder.getProperty("mask_summary");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					mask_summary = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				mask_summary = (String) obj;
			}
		}

		if (inner_pholder.hasProperty("e_filed"))
		{
			Object obj = inner_pholder.getProperty("e_filed");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					// Boolean.parseBoolean gives true only for "true" in any letter case, so
					// "TRUE" yields true while "1" or "yes" yields false. The same holds for every
					// e_ flag below.
					e_filed = Boolean.parseBoolean(j.toString());}
			}
			else if (obj != null && obj instanceof Boolean)
			{
				e_filed = (Boolean) obj;
			}
		}

		if (inner_pholder.hasProperty("e_departure"))
		{
			Object obj = inner_pholder.getProperty("e_departure");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					e_departure = Boolean.parseBoolean(j.toString());}
			}
			else if (obj != null && obj instanceof Boolean)
			{
				e_departure = (Boolean) obj;
			}
		}

		if (inner_pholder.hasProperty("e_arrival"))
		{
			Object obj = inner_pholder.getProperty("e_arrival");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					e_arrival = Boolean.parseBoolean(j.toString());}
			}
			else if (obj != null && obj instanceof Boolean)
			{
				e_arrival = (Boolean) obj;
			}
		}

		if (inner_pholder.hasProperty("e_diverted"))
		{
			Object obj = inner_pholder.getProperty("e_diverted");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					e_diverted = Boolean.parseBoolean(j.toString());}
			}
			else if (obj != null && obj instanceof Boolean)
			{
				e_diverted = (Boolean) obj;
			}
		}

		if (inner_pholder.hasProperty("e_cancelled"))
		{
			Object obj = inner_pholder.getProperty("e_cancelled");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					e_cancelled = Boolean.parseBoolean(j.toString());}
			}
			else if (obj != null && obj instanceof Boolean)
			{
				e_cancelled = (Boolean) obj;
			}
		}

		if (inner_pholder.hasProperty("target_address"))
		{
			Object obj = inner_pholder.getProperty("target_address");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					target_address = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				target_address = (String) obj;
			}
		}

	} // end constructor

	// indexed property accessor
	@Override
	public Object getProperty(int n)
	{
		// Index order here must match getPropertyInfo and getPropertyCount; adding or moving a
		// field means changing all three together.
		if (n == 0) { return this.channel_id; }
		if (n == 1) { return this.channel_name; }
		if (n == 2) { return this.mask_summary; }
		if (n == 3) { return this.e_filed; }
		if (n == 4) { return this.e_departure; }
		if (n == 5) { return this.e_arrival; }
		if (n == 6) { return this.e_diverted; }
		if (n == 7) { return this.e_cancelled; }
		if (n == 8) { return this.target_address; }
		// Any index outside 0 to 8, including negatives, gives null.
		return null;
	}

	@Override
	public void setProperty(int n, Object o) { }
	public void setInnerText(String s) { }
	/**
	 * No inner text is kept: setInnerText drops its argument and getInnerText always returns null.
	 */
	public String getInnerText() { return null; }

	@Override
	public int getPropertyCount() { return 9; }

	// property info populator
	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int n, Hashtable hashtable, PropertyInfo property_info_instance)
	{
		// Each branch fills type, name and namespace for one index, using the same child names the
		// constructor looks up. An index outside 0 to 8 leaves property_info_instance unchanged.
		if (n == 0)
		{
			property_info_instance.type = PropertyInfo.INTEGER_CLASS;
			property_info_instance.name = "channel_id";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 1)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "channel_name";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 2)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "mask_summary";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 3)
		{
			property_info_instance.type = PropertyInfo.BOOLEAN_CLASS;
			property_info_instance.name = "e_filed";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 4)
		{
			property_info_instance.type = PropertyInfo.BOOLEAN_CLASS;
			property_info_instance.name = "e_departure";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 5)
		{
			property_info_instance.type = PropertyInfo.BOOLEAN_CLASS;
			property_info_instance.name = "e_arrival";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 6)
		{
			property_info_instance.type = PropertyInfo.BOOLEAN_CLASS;
			property_info_instance.name = "e_diverted";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 7)
		{
			property_info_instance.type = PropertyInfo.BOOLEAN_CLASS;
			property_info_instance.name = "e_cancelled";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 8)
		{
			property_info_instance.type = PropertyInfo.STRING_CLASS;
			property_info_instance.name = "target_address";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	} // end getPropertyInfo

} // end class FlightAlertChannel
