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
 * start_date and end_date take indices 0 and 1, and data items follow at 2..data.size() + 1. With
 * two items the count is 4 and index 3 returns data.get(1).
 */
public class ArrayOfAirlineInsightStruct extends xe.a_2 implements g_2, Serializable {

	public ArrayList<AirlineInsightStruct> data = new ArrayList<AirlineInsightStruct>();
	public Integer start_date = 0;
	public Integer end_date = 0;

	public ArrayOfAirlineInsightStruct()
	{
	}
	
	@Override
	public Object getProperty(int index) {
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
	public void getPropertyInfo(int index, Hashtable ht, k_2 info) {
		if(index == 0) {
			info.v = k_2.X;
			info.b = "start_date";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 1) {
			info.v = k_2.X;
			info.b = "end_date";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index >= 2 && index <= data.size() + 2) {
			info.v = AirlineInsightStruct.class;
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

	public ArrayOfAirlineInsightStruct(Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		if (response == null)
			return;
		l_2 soapObject = (l_2) response;
		// The list is rebuilt only when "data" is accepted; otherwise it stays the empty list from
		// the field initialiser. The scan covers all properties of the response and keeps, in
		// order, those with p set and b equal to "data".
		if(soapObject.o("data"))
		{
			int size = soapObject.getPropertyCount();
			data = new ArrayList<AirlineInsightStruct>();
			for (int i0=0;i0< size;i0++)
			{
				k_2 info = SoapPropertyAccessor.getPropertyInfo(soapObject, i0);
				if(info.p != null){
					if(info.b.equals("data")){
						AirlineInsightStruct j1 = (AirlineInsightStruct) envelope.get(info.p , AirlineInsightStruct.class);
						data.add(j1);

					}
				}
			}
		}
		// start_date and end_date keep 0 when o rejects the name or the value is neither an m_2
		// nor an Integer.
		if(soapObject.o("start_date"))
		{
			Object obj = soapObject.k("start_date");
			if (obj != null && obj.getClass().equals(m_2.class)){
				m_2 j =(m_2) obj;
				if(j.toString() != null)
					start_date = androidx.fragment.app.a_2.a(j);
			}
			else if (obj != null && obj instanceof Integer){
				start_date = (Integer)obj;
			}
		}
		if(soapObject.o("end_date"))
		{
			Object obj = soapObject.k("end_date");
			if (obj != null && obj.getClass().equals(m_2.class)){
				m_2 j =(m_2) obj;
				if(j.toString() != null)
					end_date = androidx.fragment.app.a_2.a(j);
			}
			else if (obj != null && obj instanceof Integer){
				end_date = (Integer)obj;
			}
		}
	}

}
