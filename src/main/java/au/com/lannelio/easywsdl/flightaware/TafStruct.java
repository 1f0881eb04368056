/*
 * Holds a forecast report for one airport: an airport code, a time string and a repeated forecast
 * string element. ksoap2 sees airport at index 0, timeString at index 1 and forecasts from index 2
 * on, so the property count is the list size plus two. The constructor copies the two scalars by
 * name and collects every child named forecast into the list.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TafStruct extends AttributeContainer implements KvmSerializable, Serializable {

	public String airport;
	public String timeString;
	public ArrayList<String> forecast = new ArrayList<String>();

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return airport;
		}
		if (index == 1) {
			return timeString;
		}
		// Forecasts start at index 2: with two entries, indexes 2 and 3 return forecast.get(0) and
		// get(1), and getPropertyCount reports 4.
		if ((index >= 2 && index < forecast.size() + 2)) { // array
			return forecast.get(index - 2); 
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return forecast.size() + 2;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable __ht, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "airport";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "timeString";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if ((index >= 2 && index <= forecast.size() + 2)) { // array
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "forecast";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	public TafStruct() {
	}

	public TafStruct(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
		// Unlike ScheduledStruct, fields are not reset here; a null obj keeps the initializer
		// values, an empty forecast list and null strings.
		if (obj == null) {
			return; 
		}
		SoapObject soapObject = (SoapObject) obj;
		if (soapObject.hasProperty("airport")) {
			Object j = soapObject.getProperty("airport");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					airport = primitive.toString();
				}
			} else if (j instanceof String) {
				airport = (String) j; 
			}
		}
		if (soapObject.hasProperty("timeString")) {
			Object j = soapObject.getProperty("timeString");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					timeString = primitive.toString();
				}
			} else if (j instanceof String) {
				timeString = (String) j; 
			}
		}
		if (soapObject.hasProperty("forecast")) {
			// size counts every child, so the loop checks names and skips null values; each kept
			// value is stored as its toString text, in document order, replacing the initial empty
			// list.
			int size = soapObject.getPropertyCount();
			forecast = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				PropertyInfo info = SoapPropertyAccessor.getPropertyInfo(soapObject, i);
				if (info.value != null && info.name.equals("forecast")) {
					String j = info.value.toString(); 
					forecast.add(j);
				}
			}

		}
	}

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

}
