/*
 * Wraps a list of AirlineInsightStruct rows with start_date and end_date for ksoap2. Positions 0
 * and 1 are the two dates and positions 2 onward are list entries, so getPropertyCount is the list
 * size plus 2. The response constructor first collects every child named data, then reads the two
 * dates by name. The two steps touch separate fields, so their order does not change the result.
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
public class ArrayOfAirlineInsightStruct extends AttributeContainer implements KvmSerializable, Serializable {

	public ArrayList<AirlineInsightStruct> data = new ArrayList<AirlineInsightStruct>();
	/**
	 * Dates are Integers defaulting to 0 and are never converted to any date type here.
	 */
	public Integer start_date = 0;
	public Integer end_date = 0;

	public ArrayOfAirlineInsightStruct()
	{
	}
	
	@Override
	public Object getProperty(int index) {
		// With two entries the count is 4. Index 0 gives start_date and 1 gives end_date, 2 and 3
		// give data.get(0) and data.get(1), and 4 or more gives null.
		if (index == 0)
			return start_date;
		else if (index == 1)
			return end_date;
		else if (index >= 2 && index < data.size() + 2)
			return data.get(index - 2);
		return null;
	}

	@Override
	public int getPropertyCount() {
		return data.size() + 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		if(index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "start_date";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "end_date";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index >= 2 && index <= data.size() + 2) {
			info.type = AirlineInsightStruct.class;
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

	public ArrayOfAirlineInsightStruct(Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		if (response == null)
			return;
		SoapObject soapObject = (SoapObject) response;
		if(soapObject.hasProperty("data"))
		{
			// Every child is visited because data repeats once per row. Other names, such as
			// start_date, are passed over here and read below.
			int size = soapObject.getPropertyCount();
			// A fresh list drops anything held before. Without a data child, the initial empty
			// list stays.
			data = new ArrayList<AirlineInsightStruct>();
			for (int i0=0;i0< size;i0++)
			{
				PropertyInfo info = SoapPropertyAccessor.getPropertyInfo(soapObject, i0);
				if(info.value != null){
					if(info.name.equals("data")){
						AirlineInsightStruct j1 = (AirlineInsightStruct) envelope.get(info.value , AirlineInsightStruct.class);
						data.add(j1);

					}
				}
			}
		}
		// start_date and end_date keep 0 when o rejects the name or the value is neither an SoapPrimitive
		// nor an Integer.
		if(soapObject.hasProperty("start_date"))
		{
			Object obj = soapObject.getProperty("start_date");
			// Integer.parseInt throws NumberFormatException on text that is not a plain integer,
			// which aborts the constructor.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					start_date = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				start_date = (Integer)obj;
			}
		}
		if(soapObject.hasProperty("end_date"))
		{
			Object obj = soapObject.getProperty("end_date");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					end_date = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Integer){
				end_date = (Integer)obj;
			}
		}
	}

}
