/*
 * Holds one page of route records from a SOAP reply, plus the offset for the next page, and shows
 * them to ksoap2 as a flat property list. Index 0 is next_offset and indexes 1 to data.size() are
 * the data elements in order, so getPropertyCount, getProperty and getPropertyInfo must keep that
 * same layout. The SoapObject constructor fills both fields. setProperty does nothing, so values
 * come only from that constructor or from the public fields.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfFlightRouteStruct extends AttributeContainer implements KvmSerializable, Serializable 
{ 
	/**
	 * Starts at 0, so a reply with no next_offset child leaves 0 rather than null.
	 */
	public Integer next_offset=0;
	public java.util.ArrayList<FlightRouteStruct> data;
	public ArrayOfFlightRouteStruct()
	{
		data = new java.util.ArrayList<FlightRouteStruct>();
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
		// Shifted by one past next_offset: with three elements, index 3 returns data.get(2), while
		// index 4 or a negative index returns null.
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
		// Every element index gets the same name, type and namespace, so the elements go out as a
		// run of same-named siblings.
		if (index >= 1 && index <= data.size()+1) {
			info.type = FlightRouteStruct.class;
			info.name = "data";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}
	public ArrayOfFlightRouteStruct(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		data = new java.util.ArrayList<FlightRouteStruct>();
		if (input == null)
			return;
		// Any non-null input that is not a SoapObject throws ClassCastException here.
		SoapObject inObj = (SoapObject)input;
		if (inObj.hasProperty("next_offset"))
		{
			Object obj = inObj.getProperty("next_offset");
			// Exact class test: the primitive's text goes through Integer.parseInt, which throws
			// NumberFormatException on text that is not a whole number.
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
		// The loop scans every child and keeps the ones named data with a non-null value, in input
		// order. A reply with next_offset 20 and two data children ends with next_offset 20 and a
		// list of two.
		if (inObj.hasProperty("data"))
		{
			int propertyCount = inObj.getPropertyCount();
			data = new java.util.ArrayList<FlightRouteStruct>();
			for(int i = 0;i < propertyCount;i++)
			{
				PropertyInfo info= SoapPropertyAccessor.getPropertyInfo(inObj, i);
				if (info.value != null && info.name.equals("data"))
				{
					FlightRouteStruct x = (FlightRouteStruct) envelope.get(info.value,FlightRouteStruct.class);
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
