/*
 * Holds an airport's name, location, coordinates and timezone and exposes them to ksoap2 as five
 * indexed properties. getProperty and getPropertyInfo share positions 0 to 4. The two-argument
 * constructor fills the fields from a SoapObject response by element name, and setProperty ignores
 * its input.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class AirportInfoStruct extends AttributeContainer implements KvmSerializable, Serializable {

	public String name;
	public String location;
	/**
	 * Coordinates start at 0f, so a missing longitude or latitude reads as 0, the same as a real
	 * zero.
	 */
	public Float longitude = 0f;
	public Float latitude = 0f;
	public String timezone;

	public AirportInfoStruct()
	{
	}
	
	@Override
	public Object getProperty(int index) {
		// Order must match getPropertyInfo: 2 is longitude and 3 is latitude. Any index outside 0
		// to 4 returns null.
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
		// Must equal the number of positions handled in getProperty and getPropertyInfo.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		// Fills the caller's PropertyInfo in place. The Hashtable is unused, and an index outside
		// 0 to 4 leaves info untouched.
		if(index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "location";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 2) {
			// Only the two coordinates are described as Float.class; the other three fields use
			// PropertyInfo.STRING_CLASS.
			info.type = Float.class;
			info.name = "longitude";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 3) {
			info.type = Float.class;
			info.name = "latitude";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "timezone";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	/**
	 * Ignores its arguments, so fields change only through the response constructor or direct
	 * assignment.
	 */
	@Override
	public void setProperty(int index, Object arg1) {
	}
	public String getInnerText() {
		return null;
	}
	public void setInnerText(String s) {
	}

	/**
	 * A null response keeps all defaults; otherwise it must be an SoapObject or the cast throws. A field
	 * changes only when o accepts its name and the value is an SoapPrimitive or already of the field's type.
	 */
	public AirportInfoStruct(Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		if (response == null)
			return;
		SoapObject soapObject = (SoapObject) response;
		if(soapObject.hasProperty("name"))
		{
			Object obj = soapObject.getProperty("name");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					name = j.toString();
			}
			else if (obj != null && obj instanceof String){
				name = (String)obj;
			}
		}
		if(soapObject.hasProperty("location"))
		{
			Object obj = soapObject.getProperty("location");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					location = j.toString();
			}
			else if (obj != null && obj instanceof String){
				location = (String)obj;
			}
		}
		if(soapObject.hasProperty("longitude"))
		{
			Object obj = soapObject.getProperty("longitude");
			// Float.valueOf turns "-33.94" into -33.94f. Unreadable or empty text throws
			// NumberFormatException out of the constructor.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					longitude = Float.valueOf(j.toString());
			}
			else if (obj != null && obj instanceof Float){
				// A Double or any other non-Float number leaves the coordinate at 0f. The latitude
				// block below behaves the same way.
				longitude = (Float)obj;
			}
		}
		if(soapObject.hasProperty("latitude"))
		{
			Object obj = soapObject.getProperty("latitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					latitude = Float.valueOf(j.toString());
			}
			else if (obj != null && obj instanceof Float){
				latitude = (Float)obj;
			}
		}
		if(soapObject.hasProperty("timezone"))
		{
			Object obj = soapObject.getProperty("timezone");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					timezone = j.toString();
			}
			else if (obj != null && obj instanceof String){
				timezone = (String)obj;
			}
		}
	}

}
