/*
 * Wraps one page of AirlineFlightScheduleStruct entries plus next_offset for ksoap2. Position 0 is
 * next_offset and positions 1 to n are the list entries, so the property count grows with the
 * list. The response constructor reads next_offset by name and collects every child named data
 * into the list.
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
public class ArrayOfAirlineFlightScheduleStruct extends AttributeContainer implements KvmSerializable, Serializable {

	public Integer next_offset = 0;
	public ArrayList<AirlineFlightScheduleStruct> data = new ArrayList<AirlineFlightScheduleStruct>();

	public ArrayOfAirlineFlightScheduleStruct()
	{
	}
	
	@Override
	public Object getProperty(int index) {
		// With three entries the count is 4. Index 0 gives next_offset, 1 to 3 give data.get(0) to
		// data.get(2), and 4 or more gives null.
		if (index == 0)
			return next_offset;
		else if (index >= 1 && index < data.size() + 1)
			return data.get(index - 1);
		return null;
	}

	@Override
	public int getPropertyCount() {
		return data.size() + 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		if(index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "next_offset";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index >= 1 && index <= data.size() + 1) {
			info.type = AirlineFlightScheduleStruct.class;
			info.name = "data";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	@Override
	public void setProperty(int index, Object arg1) {
	}
	public String getInnerText() {
		return null;
	}
	public void setInnerText(String s) {
	}

	public ArrayOfAirlineFlightScheduleStruct(Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		if (response == null)
			return;
		SoapObject soapObject = (SoapObject) response;
		if(soapObject.hasProperty("next_offset"))
		{
			Object obj = soapObject.getProperty("next_offset");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					next_offset = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				next_offset = (Integer)obj;
			}
		}
		if(soapObject.hasProperty("data"))
		{
			// Loops over all child properties, not just data, because the response repeats the
			// data element once per entry.
			int size = soapObject.getPropertyCount();
			// The list is replaced, so only entries from this response remain. With no data child,
			// the initial empty list stays.
			data = new ArrayList<AirlineFlightScheduleStruct>();
			for (int i0=0;i0< size;i0++)
			{
				PropertyInfo info = SoapPropertyAccessor.getPropertyInfo(soapObject, i0);
				// Children with a null value are skipped. Each child named data is passed to
				// envelope.get with the element class, and the cast result is appended in response
				// order.
				if(info.value != null){
					if(info.name.equals("data")){
						AirlineFlightScheduleStruct j1 = (AirlineFlightScheduleStruct) envelope.get(info.value , AirlineFlightScheduleStruct.class);
						data.add(j1);

					}
				}
			}
		}
	}

}
