/*
 * Holds route records as a Vector, with each element taken directly as one ksoap2 property and no
 * offset slot. getPropertyCount equals size(), and getPropertyInfo describes every index the same
 * way. The SoapObject constructor fills the vector in input order, and setProperty ignores its
 * arguments.
 */
package au.com.lannelio.easywsdl.flightaware;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfRoutesBetweenAirportsStruct extends java.util.Vector<RoutesBetweenAirportsStruct>  implements KvmSerializable
{ 
	public ArrayOfRoutesBetweenAirportsStruct()
	{
	}
	@Override
	public Object getProperty(int index){
		// A null element is sent as SoapPrimitive.NullSkip. An index outside 0 to size()-1
		// throws from Vector.get.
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
				// The index is not used: every element is named data and typed
				// RoutesBetweenAirportsStruct.
				info.name="data";
				info.type = RoutesBetweenAirportsStruct.class;
				info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
	}
	public ArrayOfRoutesBetweenAirportsStruct(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null input leaves the vector empty. A non-SoapObject input throws ClassCastException
		// at the cast below.
		if (input == null)
			return;
		SoapObject inObj = (SoapObject)input;
		int propertyCount = inObj.getPropertyCount();
		for(int i = 0;i < propertyCount;i++)
		{
			// Only AttributeContainer children are converted and added, in input order. Nulls and
			// other values are dropped.
			Object obj = inObj.getProperty(i);
			if (obj!=null && obj instanceof AttributeContainer)
			{
				// envelope.get builds each record from the child container. Five container
				// children give a vector of size 5 and a property count of 5.
				RoutesBetweenAirportsStruct x = (RoutesBetweenAirportsStruct) envelope.get((AttributeContainer)inObj.getProperty(i),RoutesBetweenAirportsStruct.class);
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
