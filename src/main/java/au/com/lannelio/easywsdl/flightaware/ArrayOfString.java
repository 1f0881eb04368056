/*
 * Holds strings in a Vector and exposes each element as one ksoap2 property, so the count is
 * size() and index i is element i. The SoapObject constructor fills it in input order, and
 * setProperty ignores its arguments.
 */
package au.com.lannelio.easywsdl.flightaware;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfString extends java.util.Vector<String>  implements KvmSerializable
{ 
	public ArrayOfString()
	{
	}
	@Override
	public Object getProperty(int index){
		// Null entries become SoapPrimitive.NullSkip. Indexes past the end throw from
		// Vector.get.
		return get(index)!=null?get(index):SoapPrimitive.NullSkip;
	}
	@Override
	public int getPropertyCount()
	{
		return size();
	}
	@Override
	public void setProperty(int arg0,Object arg1)
	{
	}
	@Override
	public void getPropertyInfo(int index, java.util.Hashtable arg1, PropertyInfo info)
	{
				// The same name data and STRING_CLASS type apply to every index, so each string is
				// written as a repeated data element.
				info.name="data";
				info.type = PropertyInfo.STRING_CLASS;
				info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
	}
	public ArrayOfString(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null input gives an empty vector.
		if (input == null)
			return;
		SoapObject inObj = (SoapObject)input;
		int propertyCount = inObj.getPropertyCount();
		for(int i = 0;i < propertyCount;i++)
		{
			// Only AttributeContainer children are kept, each turned into text with toString.
			// Other children are dropped.
			Object obj = inObj.getProperty(i);
			if (obj!=null && obj instanceof AttributeContainer)
			{
				// The element's toString result is stored, not a typed value, so whatever that
				// method produces for the child becomes the entry.
				String x = ((AttributeContainer)inObj.getProperty(i)).toString();
				this.add(x);
			}
		}
	}

	public String getInnerText() {
		return null;
	}

	public void setInnerText(String s) {
	}
}
