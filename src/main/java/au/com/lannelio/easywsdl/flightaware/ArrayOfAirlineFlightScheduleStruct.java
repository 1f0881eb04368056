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
 * Index 0 is next_offset, and indices 1..data.size() map to data.get(index - 1). With three items
 * the count is 4 and index 3 returns data.get(2).
 */
public class ArrayOfAirlineFlightScheduleStruct extends xe.a_2 implements g_2, Serializable {

	public Integer next_offset = 0;
	public ArrayList<AirlineFlightScheduleStruct> data = new ArrayList<AirlineFlightScheduleStruct>();

	public ArrayOfAirlineFlightScheduleStruct()
	{
	}
	
	@Override
	public Object getProperty(int index) {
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
	public void getPropertyInfo(int index, Hashtable ht, k_2 info) {
		if(index == 0) {
			info.v = k_2.X;
			info.b = "next_offset";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index >= 1 && index <= data.size() + 1) {
			info.v = AirlineFlightScheduleStruct.class;
			info.b = "data";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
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
		l_2 soapObject = (l_2) response;
		if(soapObject.o("next_offset"))
		{
			Object obj = soapObject.k("next_offset");
			if (obj != null && obj.getClass().equals(m_2.class)){
				m_2 j =(m_2) obj;
				if(j.toString() != null)
					next_offset = androidx.fragment.app.a_2.a(j);
			}
			else if (obj != null && obj instanceof Integer){
				next_offset = (Integer)obj;
			}
		}
		// When "data" is accepted, the list is replaced and every property of the response is
		// scanned. Only those whose p is set and whose b is "data" are kept, in their original
		// order.
		if(soapObject.o("data"))
		{
			int size = soapObject.getPropertyCount();
			data = new ArrayList<AirlineFlightScheduleStruct>();
			for (int i0=0;i0< size;i0++)
			{
				k_2 info = SoapPropertyAccessor.getPropertyInfo(soapObject, i0);
				if(info.p != null){
					if(info.b.equals("data")){
						AirlineFlightScheduleStruct j1 = (AirlineFlightScheduleStruct) envelope.get(info.p , AirlineFlightScheduleStruct.class);
						data.add(j1);

					}
				}
			}
		}
	}

}
