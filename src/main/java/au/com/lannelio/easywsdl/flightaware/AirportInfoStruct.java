package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Five values at fixed indices: name 0, location 1, longitude 2, latitude 3, timezone 4.
 * getProperty and getPropertyInfo share this order, and getPropertyCount must stay 5.
 */
public class AirportInfoStruct extends xe.a_2 implements g_2, Serializable {

	public String name;
	public String location;
	/**
	 * Coordinates default to 0f, so a coordinate missing from the response reads as 0f, not null.
	 */
	public Float longitude = 0f;
	public Float latitude = 0f;
	public String timezone;

	public AirportInfoStruct()
	{
	}
	
	@Override
	public Object getProperty(int index) {
		if (index == 0)
			return name;
		else if (index == 1)
			return location;
		else if (index == 2)
			return longitude;
		else if (index == 3)
			return latitude;
		else if (index == 4)
			return timezone;
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, k_2 info) {
		if(index == 0) {
			info.v = k_2.z;
			info.b = "name";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 1) {
			info.v = k_2.z;
			info.b = "location";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 2) {
			info.v = Float.class;
			info.b = "longitude";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 3) {
			info.v = Float.class;
			info.b = "latitude";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 4) {
			info.v = k_2.z;
			info.b = "timezone";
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

	/**
	 * A null response keeps all defaults; otherwise it must be an l_2 or the cast throws. A field
	 * changes only when o accepts its name and the value is an m_2 or already of the field's type.
	 */
	public AirportInfoStruct(Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		if (response == null)
			return;
		l_2 soapObject = (l_2) response;
		if(soapObject.o("name"))
		{
			Object obj = soapObject.k("name");
			if (obj != null && obj.getClass().equals(m_2.class)){
				m_2 j =(m_2) obj;
				if(j.toString() != null)
					name = j.toString();
			}
			else if (obj != null && obj instanceof String){
				name = (String)obj;
			}
		}
		if(soapObject.o("location"))
		{
			Object obj = soapObject.k("location");
			if (obj != null && obj.getClass().equals(m_2.class)){
				m_2 j =(m_2) obj;
				if(j.toString() != null)
					location = j.toString();
			}
			else if (obj != null && obj instanceof String){
				location = (String)obj;
			}
		}
		if(soapObject.o("longitude"))
		{
			Object obj = soapObject.k("longitude");
			if (obj != null && obj.getClass().equals(m_2.class)){
				m_2 j =(m_2) obj;
				// Non-numeric text makes Float.valueOf throw NumberFormatException out of the
				// constructor; "-33.94" becomes -33.94f.
				if(j.toString() != null)
					longitude = Float.valueOf(j.toString());
			}
			else if (obj != null && obj instanceof Float){
				longitude = (Float)obj;
			}
		}
		if(soapObject.o("latitude"))
		{
			Object obj = soapObject.k("latitude");
			if (obj != null && obj.getClass().equals(m_2.class)){
				m_2 j =(m_2) obj;
				if(j.toString() != null)
					latitude = Float.valueOf(j.toString());
			}
			else if (obj != null && obj instanceof Float){
				latitude = (Float)obj;
			}
		}
		if(soapObject.o("timezone"))
		{
			Object obj = soapObject.k("timezone");
			if (obj != null && obj.getClass().equals(m_2.class)){
				m_2 j =(m_2) obj;
				if(j.toString() != null)
					timezone = j.toString();
			}
			else if (obj != null && obj instanceof String){
				timezone = (String)obj;
			}
		}
	}

}
