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
 * Listing with num_alerts at index 0 and one alert per index from 1. With three alerts the count
 * is 4, and index 3 returns alerts.get(2).
 */
public class FlightAlertListing
	extends xe.a_2
	implements g_2, Serializable
{
	/**
	 * Read on its own. The code never compares it with alerts.size(), so the two can differ.
	 */
	public Integer num_alerts = 0;
	public ArrayList<FlightAlertEntry> alerts = new ArrayList<FlightAlertEntry>();

	public FlightAlertListing() { }
	@SuppressWarnings("unchecked")
	public FlightAlertListing(Object uninspected_inner_pholder, ExtendedSoapSerializationEnvelope getter)
	{
		if (uninspected_inner_pholder == null) { return; }
		l_2 inner_pholder = (l_2)uninspected_inner_pholder;



		if (inner_pholder.o("num_alerts"))
		{
			Object obj = inner_pholder.k("num_alerts");
			if (obj != null  &&  obj.getClass().equals(xe.m_2.class))
			{
				m_2 j =(m_2) obj;
				if(j.toString() != null) {
					num_alerts = androidx.fragment.app.a_2.a(j);}
			}
			else if (obj != null && obj instanceof Integer)
			{
				num_alerts = (Integer) obj;
			}
		}

		// collect every child property named "alerts"
		if (inner_pholder.o("alerts"))
		{
			// Every child named "alerts" with a non-null pi.p adds an entry in document order.
			// With no such child the empty default list stays.
			int response_count = inner_pholder.getPropertyCount();
			alerts = new ArrayList<FlightAlertEntry>();
			for (int i = 0; i < response_count; i++)
			{
				k_2 pi = SoapPropertyAccessor.getPropertyInfoAt(inner_pholder, i);
				if (pi.p != null  &&  pi.b.equals("alerts"))
				{
					FlightAlertEntry temp = (FlightAlertEntry)getter.get(pi.p, FlightAlertEntry.class);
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
		// The alert at list position k is index 1 + k.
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
	public void getPropertyInfo(int n, Hashtable hashtable, k_2 property_info_instance)
	{
		if (n == 0)
		{
			property_info_instance.v = k_2.X;
			property_info_instance.b = "num_alerts";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (n >= 1  &&  n <= 1 + this.alerts.size())
		{
			property_info_instance.v = FlightAlertEntry.class;
			property_info_instance.b = "alerts";
			property_info_instance.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	} // end getPropertyInfo

} // end class FlightAlertListing
