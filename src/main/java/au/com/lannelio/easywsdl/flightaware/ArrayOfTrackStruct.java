/*
 * Holds track records in a Vector and hands each element to ksoap2 as its own property, with no
 * offset field. getPropertyCount is size(), and getPropertyInfo gives one description for every
 * index. The SoapObject constructor appends converted children in input order, and setProperty
 * does nothing.
 */
package au.com.lannelio.easywsdl.flightaware;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfTrackStruct extends java.util.Vector<TrackStruct>  implements KvmSerializable
{ 
	public ArrayOfTrackStruct()
	{
	}
	@Override
	public Object getProperty(int index){
		// Null elements map to SoapPrimitive.NullSkip. An out-of-range index throws from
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
				// The index is ignored: each element is described as data of type TrackStruct in
				// the service namespace.
				info.name="data";
				info.type = TrackStruct.class;
				info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
	}
	public ArrayOfTrackStruct(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null input leaves the vector empty. A non-SoapObject input throws ClassCastException
		// on the cast that follows.
		if (input == null)
			return;
		SoapObject inObj = (SoapObject)input;
		int propertyCount = inObj.getPropertyCount();
		for(int i = 0;i < propertyCount;i++)
		{
			// Only AttributeContainer children are converted and added, in input order. Null and
			// other children are skipped.
			Object obj = inObj.getProperty(i);
			if (obj!=null && obj instanceof AttributeContainer)
			{
				// envelope.get turns the child container into a TrackStruct. With three container
				// children among five, the vector ends with three entries.
				TrackStruct x = (TrackStruct) envelope.get((AttributeContainer)inObj.getProperty(i),TrackStruct.class);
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
