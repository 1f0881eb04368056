/*
 * Wraps one page of extended airport-to-airport route records with the offset to request next, and
 * maps them to ksoap2's indexed property list. Slot 0 is next_offset and slots 1 to data.size()
 * are the records, so the count is 1 plus the list size. Parsing is done only by the SoapObject
 * constructor: it reads next_offset from a primitive or an Integer, then collects every non-null
 * child named data through the envelope. setProperty is empty, and getInnerText always returns
 * null.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfRoutesBetweenAirportsExStruct extends AttributeContainer implements KvmSerializable, Serializable 
{ 
	public Integer next_offset=0;
	/**
	 * Replaced with a fresh list whenever a data child is present, so entries from earlier are
	 * never merged in.
	 */
	public java.util.ArrayList<RoutesBetweenAirportsExStruct> data;
	public ArrayOfRoutesBetweenAirportsExStruct()
	{
		data = new java.util.ArrayList<RoutesBetweenAirportsExStruct>();
	}
	@Override
	public Object getProperty(int arg0)
	{
		switch(arg0)
		{
		case 0:
			return next_offset;
		default:
			break;
		}
		// For a list of two, indexes 1 and 2 give the records, and index 3 returns null.
		if (arg0 >= 1 && arg0 < data.size()+1) return data.get(arg0-1);
		return null;
	}
	@Override
	public int getPropertyCount() { return 1+data.size(); }
	@Override
	public void setProperty(int arg0,Object arg1) {}
	@Override
	public void getPropertyInfo(int index, java.util.Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
		case 0:
			{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "next_offset";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
			break;
			}
		default:
			break;
		}
		// Each slot from 1 on uses the same name data and the RoutesBetweenAirportsExStruct type,
		// so the records serialize under one repeated tag.
		if (index >= 1 && index <= data.size()+1) {
			info.type = RoutesBetweenAirportsExStruct.class;
			info.name = "data";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}
	public ArrayOfRoutesBetweenAirportsExStruct(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		data = new java.util.ArrayList<RoutesBetweenAirportsExStruct>();
		if (input == null)
			return;
		SoapObject inObj = (SoapObject)input;
		if (inObj.hasProperty("next_offset"))
		{
			Object obj = inObj.getProperty("next_offset");
			// Only an object whose class is exactly SoapPrimitive is parsed as text. Non-numeric
			// text makes Integer.parseInt throw and aborts the whole constructor.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
					next_offset = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Integer)
			{
				next_offset = (Integer) obj;
			}
		}
		// Checked with hasProperty first, so a reply with no data child keeps the empty list from
		// the top of the constructor.
		if (inObj.hasProperty("data"))
		{
			int propertyCount = inObj.getPropertyCount();
			data = new java.util.ArrayList<RoutesBetweenAirportsExStruct>();
			for(int i = 0;i < propertyCount;i++)
			{
				PropertyInfo info= SoapPropertyAccessor.getPropertyInfo(inObj, i);
				if (info.value != null && info.name.equals("data"))
				{
					// envelope.get converts the raw child into a RoutesBetweenAirportsExStruct,
					// and the result is appended in input order.
					RoutesBetweenAirportsExStruct x = (RoutesBetweenAirportsExStruct) envelope.get(info.value,RoutesBetweenAirportsExStruct.class);
					data.add(x);
				}
			}
		}
	}
	public String getInnerText() {
		return null;
	}

	public void setInnerText(String s) {
	}
}
