package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Alert record. Indices 0–12 hold the fixed fields and indices from 13 on hold one channel each.
 * With two channels the count is 15, and indices 13 and 14 return channels.get(0) and
 * channels.get(1).
 */
public class FlightAlertEntry
	extends xe.a_2
	implements g_2, Serializable
{
	public Integer alert_id = 0;
	public Boolean enabled = false;
	public String description;
	public String type;
	public String ident;
	public String user_ident;
	public String aircrafttype;
	public String origin;
	public String destination;
	public Integer date_start = 0;
	public Integer date_end = 0;
	/**
	 * Starts empty, never null, so getPropertyCount and getProperty can call size() before or
	 * without a parse.
	 */
	public ArrayList<FlightAlertChannel> channels = new ArrayList<FlightAlertChannel>();
	public Integer alert_created = 0;
	public Integer alert_changed = 0;

	public FlightAlertEntry() { }
	/**
	 * A null argument keeps all defaults. Scalar fields follow the same rule as
	 * FlightAlertChannel: an m_2 child is read through its text, a value of the field's own type
	 * is taken as is, and anything else keeps the default.
	 */
	@SuppressWarnings("unchecked")
	public FlightAlertEntry(Object uninspected_inner_pholder, ExtendedSoapSerializationEnvelope getter)
	{
		if (uninspected_inner_pholder == null) { return; }
		l_2 inner_pholder = (l_2)uninspected_inner_pholder;



		if (inner_pholder.o("alert_id"))
		{
			Object obj = inner_pholder.k("alert_id");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					// A present element whose text is null keeps 0.
					alert_id = androidx.fragment.app.a_2.a(j);}
			}
			else if (obj != null && obj instanceof Integer)
			{
				alert_id = (Integer) obj;
			}
		}

		if (inner_pholder.o("enabled"))
		{
			Object obj = inner_pholder.k("enabled");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					enabled = Boolean.parseBoolean(j.toString());}
			}
			else if (obj != null && obj instanceof Boolean)
			{
				enabled = (Boolean) obj;
			}
		}

		if (inner_pholder.o("description"))
		{
			Object obj = inner_pholder.k("description");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					description = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				description = (String) obj;
			}
		}

		if (inner_pholder.o("type"))
		{
			Object obj = inner_pholder.k("type");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					type = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				type = (String) obj;
			}
		}

		if (inner_pholder.o("ident"))
		{
			Object obj = inner_pholder.k("ident");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					ident = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				ident = (String) obj;
			}
		}

		if (inner_pholder.o("user_ident"))
		{
			Object obj = inner_pholder.k("user_ident");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					user_ident = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				user_ident = (String) obj;
			}
		}

		if (inner_pholder.o("aircrafttype"))
		{
			Object obj = inner_pholder.k("aircrafttype");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					aircrafttype = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				aircrafttype = (String) obj;
			}
		}

		if (inner_pholder.o("origin"))
		{
			Object obj = inner_pholder.k("origin");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					origin = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				origin = (String) obj;
			}
		}

		if (inner_pholder.o("destination"))
		{
			Object obj = inner_pholder.k("destination");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					destination = j.toString();}
			}
			else if (obj != null && obj instanceof String)
			{
				destination = (String) obj;
			}
		}

		if (inner_pholder.o("date_start"))
		{
			Object obj = inner_pholder.k("date_start");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					date_start = androidx.fragment.app.a_2.a(j);}
			}
			else if (obj != null && obj instanceof Integer)
			{
				date_start = (Integer) obj;
			}
		}

		if (inner_pholder.o("date_end"))
		{
			Object obj = inner_pholder.k("date_end");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					date_end = androidx.fragment.app.a_2.a(j);}
			}
			else if (obj != null && obj instanceof Integer)
			{
				date_end = (Integer) obj;
			}
		}

		// collect every child property named "channels"
		if (inner_pholder.o("channels"))
		{
			// The loop walks every child of the element, so repeated "channels" elements each add
			// an entry in document order. Children whose pi.p is null are skipped.
			int response_count = inner_pholder.getPropertyCount();
			// The list is replaced only when a "channels" child exists; otherwise the empty
			// default stays.
			channels = new ArrayList<FlightAlertChannel>();
			for (int i = 0; i < response_count; i++)
			{
				k_2 pi = SoapPropertyAccessor.getPropertyInfoAt(inner_pholder, i);
				if (pi.p != null  &&  pi.b.equals("channels"))
				{
					// The cast expects getter.get to return a FlightAlertChannel for that class
					// argument; any other result throws ClassCastException here.
					FlightAlertChannel temp = (FlightAlertChannel)getter.get(pi.p, FlightAlertChannel.class);
					channels.add(temp);
				}
			}
		}

		if (inner_pholder.o("alert_created"))
		{
			Object obj = inner_pholder.k("alert_created");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					alert_created = androidx.fragment.app.a_2.a(j);}
			}
			else if (obj != null && obj instanceof Integer)
			{
				alert_created = (Integer) obj;
			}
		}

		if (inner_pholder.o("alert_changed"))
		{
			Object obj = inner_pholder.k("alert_changed");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					alert_changed = androidx.fragment.app.a_2.a(j);}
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
		// Channels come after alert_changed here, although the constructor reads them between
		// date_end and alert_created. The index order is set by this method together with
		// getPropertyInfo, not by the read order.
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
		// The channel at list position k is index 13 + k; indices past the list return null.
		if (n >= 13  &&  n < 13 + this.channels.size()) { return this.channels.get(n-13); }
		return null;
	}

	@Override
	public void setProperty(int n, Object o) { }
	public void setInnerText(String s) { }
	public String getInnerText() { return null; }

	/**
	 * Grows with the channel list: 13 plus one per channel.
	 */
	@Override
	public int getPropertyCount() { return 13 + this.channels.size(); }

	// property info populator
	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int n, Hashtable hashtable, k_2 property_info_instance)
	{
		if (n == 0)
		{
			property_info_instance.v = k_2.X;
			property_info_instance.b = "alert_id";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 1)
		{
			property_info_instance.v = k_2.Z;
			property_info_instance.b = "enabled";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 2)
		{
			property_info_instance.v = k_2.z;
			property_info_instance.b = "description";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 3)
		{
			property_info_instance.v = k_2.z;
			property_info_instance.b = "type";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 4)
		{
			property_info_instance.v = k_2.z;
			property_info_instance.b = "ident";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 5)
		{
			property_info_instance.v = k_2.z;
			property_info_instance.b = "user_ident";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 6)
		{
			property_info_instance.v = k_2.z;
			property_info_instance.b = "aircrafttype";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 7)
		{
			property_info_instance.v = k_2.z;
			property_info_instance.b = "origin";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 8)
		{
			property_info_instance.v = k_2.z;
			property_info_instance.b = "destination";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 9)
		{
			property_info_instance.v = k_2.X;
			property_info_instance.b = "date_start";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 10)
		{
			property_info_instance.v = k_2.X;
			property_info_instance.b = "date_end";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 11)
		{
			property_info_instance.v = k_2.X;
			property_info_instance.b = "alert_created";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n == 12)
		{
			property_info_instance.v = k_2.X;
			property_info_instance.b = "alert_changed";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		// Every index from 13 on gets the same name and type, so each channel is written as a
		// repeated "channels" element.
		if (n >= 13  &&  n <= 13 + this.channels.size())
		{
			property_info_instance.v = FlightAlertChannel.class;
			property_info_instance.b = "channels";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	} // end getPropertyInfo

} // end class FlightAlertEntry
