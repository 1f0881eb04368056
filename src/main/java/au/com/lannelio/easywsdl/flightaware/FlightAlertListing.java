/*
 * Holds an alert count and a list of FlightAlertEntry objects built from a parsed ksoap2
 * SoapObject. num_alerts is read from its own child and is never checked against the list size.
 * Every "alerts" child becomes an entry through getter.get. Index 0 is the count, and the entries
 * follow from index 1.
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
public class FlightAlertListing
	extends AttributeContainer
	implements KvmSerializable, Serializable
{
	public Integer num_alerts = 0;
	/**
	 * Starts empty so the index methods can call size() when no "alerts" child arrived.
	 */
	public ArrayList<FlightAlertEntry> alerts = new ArrayList<FlightAlertEntry>();

	public FlightAlertListing() { }
	@SuppressWarnings("unchecked")
	public FlightAlertListing(Object uninspected_inner_pholder, ExtendedSoapSerializationEnvelope getter)
	{
		if (uninspected_inner_pholder == null) { return; }
		// A non-null argument that is not a SoapObject makes this cast throw ClassCastException.
		SoapObject inner_pholder = (SoapObject)uninspected_inner_pholder;



		if (inner_pholder.hasProperty("num_alerts"))
		{
			Object obj = inner_pholder.getProperty("num_alerts");
			if (obj != null  &&  obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null) {
					num_alerts = Integer.parseInt(j.toString());}
			}
			else if (obj != null && obj instanceof Integer)
			{
				num_alerts = (Integer) obj;
			}
		}

		// collect every child property named "alerts"
		if (inner_pholder.hasProperty("alerts"))
		{
			// Every child named "alerts" with a non-null pi.value adds an entry in document order.
			// With no such child the empty default list stays.
			int response_count = inner_pholder.getPropertyCount();
			alerts = new ArrayList<FlightAlertEntry>();
			for (int i = 0; i < response_count; i++)
			{
				PropertyInfo pi = SoapPropertyAccessor.getPropertyInfo(inner_pholder, i);
				if (pi.value != null  &&  pi.name.equals("alerts"))
				{
					// The cast throws ClassCastException if getter.get returns anything other than
					// a FlightAlertEntry.
					FlightAlertEntry temp = (FlightAlertEntry)getter.get(pi.value, FlightAlertEntry.class);
					alerts.add(temp);
				}
			}
		}

	} // end constructor

	// indexed property accessor
	@Override
	public Object getProperty(int n)
	{
		if (n == 0) { return this.num_alerts; }
		// With three alerts, indices 1 to 3 return alerts.get(0) to alerts.get(2), and index 4
		// gives null.
		if (n >= 1  &&  n < 1 + this.alerts.size()) { return this.alerts.get(n-1); }
		return null;
	}

	@Override
	public void setProperty(int n, Object o) { }
	public void setInnerText(String s) { }
	public String getInnerText() { return null; }

	@Override
	public int getPropertyCount() { return 1 + this.alerts.size(); }

	// property info populator
	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int n, Hashtable hashtable, PropertyInfo property_info_instance)
	{
		if (n == 0)
		{
			property_info_instance.type = PropertyInfo.INTEGER_CLASS;
			property_info_instance.name = "num_alerts";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		// From index 1 the info describes an "alerts" element of type FlightAlertEntry, matching
		// the entries getProperty returns there.
		if (n >= 1  &&  n <= 1 + this.alerts.size())
		{
			property_info_instance.type = FlightAlertEntry.class;
			property_info_instance.name = "alerts";
			property_info_instance.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	} // end getPropertyInfo

} // end class FlightAlertListing
