/*
 * Holds one page of enroute results: a next_offset value plus a list of EnrouteFlightStruct
 * entries, each built through the envelope's registry. next_offset sits at index 0 and the flights
 * follow it, so the property count grows with the list.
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
public class EnrouteStruct extends AttributeContainer implements KvmSerializable, Serializable
{
	public Integer next_offset = 0;
	/**
	 * Starts empty, not null, so a response with no enroute elements yields an empty list.
	 */
	public ArrayList<EnrouteFlightStruct> enroute = new ArrayList<EnrouteFlightStruct>();

	@Override
	public Object getProperty(int propIndex)
	{
		if (propIndex == 0)
			return this.next_offset;
		// Flights sit at indexes 1 to size: with three flights the count is 4 and index 3 returns
		// enroute.get(2).
		if (propIndex >= 1 && propIndex < this.enroute.size() + 1)
			return this.enroute.get(propIndex - 1);
		return null;
	}

	@Override
	public int getPropertyCount() 
	{
		return this.enroute.size() + 1;  
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info) 
	{
		if (index == 0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "next_offset";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index >= 1 && index <= this.enroute.size() + 1)
		{
			info.type = EnrouteFlightStruct.class;
			info.name = "enroute";
			info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1)	{}

	/**
	 * Default constructor
	 */
	public EnrouteStruct() {}

	/**
	 * Deserialize
	 */
	public EnrouteStruct(Object obj, ExtendedSoapSerializationEnvelope envelope)
	{
		if (obj == null)
			return;
		SoapObject soapObject = (SoapObject)obj;
		if (soapObject.hasProperty("next_offset"))
		{
			Object j1 =  soapObject.getProperty("next_offset");
			if(j1!=null && j1.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 = (SoapPrimitive)j1;
				if(j2.toString()!=null){
					this.next_offset =  Integer.parseInt(j2.toString());
				}
			}else if (j1 instanceof Integer){
				this.next_offset = (Integer)j1;
			}
		}
		if (soapObject.hasProperty("enroute"))
		{
			// Scans every child, not only enroute ones, keeping each child named enroute with a
			// non-null value in document order; the list is replaced first, so earlier contents
			// are dropped.
			int size = soapObject.getPropertyCount();
			this.enroute = new ArrayList<EnrouteFlightStruct>();
			for (int i0 = 0; i0 < size; i0++)
			{
				PropertyInfo info = SoapPropertyAccessor.getPropertyInfo(soapObject, i0);
				if (info.value != null && info.name.equals("enroute"))
				{
					// envelope.get may pick a registered class by the child's namespace and name,
					// and returns null when construction fails, so the list can hold null entries.
					EnrouteFlightStruct j2 = (EnrouteFlightStruct)envelope.get(info.value, EnrouteFlightStruct.class);
					this.enroute.add(j2);
				}
			}
		}
	}

	public String getInnerText(){
		return null;
	}

	public void setInnerText(String s){
	}
}
