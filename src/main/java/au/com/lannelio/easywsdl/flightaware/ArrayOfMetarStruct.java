/*
 * Holds a page of METAR records and the offset of the following page, laid out for ksoap2 with
 * next_offset at index 0 and the metar list at indexes 1 onward. getPropertyCount returns 1 plus
 * the list size, and getProperty and getPropertyInfo must index the same way. The SoapObject
 * constructor reads next_offset and every child named metar. setProperty ignores its arguments, so
 * the parsed state comes only from that constructor or from direct field writes.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfMetarStruct extends AttributeContainer implements KvmSerializable, Serializable 
{ 
	public Integer next_offset=0;
	public java.util.ArrayList<MetarStruct> metar;
	public ArrayOfMetarStruct()
	{
		metar = new java.util.ArrayList<MetarStruct>();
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
		// Index 1 maps to metar.get(0). With an empty list, any index other than 0 returns null.
		if (arg0 >= 1 && arg0 < metar.size()+1) return metar.get(arg0-1);
		return null;
	}
	@Override
	public int getPropertyCount() { return 1+metar.size(); }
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
		// Indexes past 0 are all described as one repeated metar element of type MetarStruct.
		if (index >= 1 && index <= metar.size()+1) {
			info.type = MetarStruct.class;
			info.name = "metar";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}
	public ArrayOfMetarStruct(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		metar = new java.util.ArrayList<MetarStruct>();
		// A null input yields an empty list and next_offset 0.
		if (input == null)
			return;
		SoapObject inObj = (SoapObject)input;
		if (inObj.hasProperty("next_offset"))
		{
			Object obj = inObj.getProperty("next_offset");
			// A numeric string such as "40" sets next_offset to 40. An Integer child is used
			// directly, and any other type leaves 0.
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
		if (inObj.hasProperty("metar"))
		{
			int propertyCount = inObj.getPropertyCount();
			metar = new java.util.ArrayList<MetarStruct>();
			for(int i = 0;i < propertyCount;i++)
			{
				PropertyInfo info= SoapPropertyAccessor.getPropertyInfo(inObj, i);
				// The name test skips next_offset and any other sibling, so only metar entries
				// reach envelope.get, which builds each MetarStruct.
				if (info.value != null && info.name.equals("metar"))
				{
					MetarStruct x = (MetarStruct) envelope.get(info.value,MetarStruct.class);
					metar.add(x);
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
