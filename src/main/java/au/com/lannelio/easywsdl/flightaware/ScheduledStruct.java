/*
 * Wraps a page of scheduled flights: a next_offset integer plus a repeated scheduled element of
 * ScheduledFlightStruct. For ksoap2 it exposes the offset at index 0 and each list entry at
 * indexes 1..n, so the property count grows with the list. The parsing constructor reads the
 * offset by name and rebuilds the list by scanning every child of the response.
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

public class ScheduledStruct extends AttributeContainer implements KvmSerializable, Serializable {

	public Integer next_offset = 0;
	public ArrayList<ScheduledFlightStruct> scheduled = new ArrayList<ScheduledFlightStruct>();

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return next_offset;
		}
		// List entries are shifted by one: with three flights, indexes 1, 2 and 3 return
		// scheduled.get(0), get(1) and get(2), and index 4 gives null.
		if ((index >= 1 && index < scheduled.size() + 1)) { // array
			return scheduled.get(index - 1); 
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return scheduled.size() + 1;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable __ht, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "next_offset";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if ((index >= 1 && index <= scheduled.size() + 1)) { // array
			info.type = ScheduledFlightStruct.class;
			info.name = "scheduled";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	public ScheduledStruct() {
	}

	public ScheduledStruct(Object obj,
			ExtendedSoapSerializationEnvelope __envelope) {
		// Reset before the null check so that even a null obj leaves 0 and an empty list.
		next_offset = 0;
		scheduled = new ArrayList<ScheduledFlightStruct>();
		if (obj == null) {
			return; 
		}
		SoapObject soapObject = (SoapObject) obj;
		if (soapObject.hasProperty("next_offset")) {
			Object j = soapObject.getProperty("next_offset");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) j;
				if (primitive.toString() != null) {
					next_offset = Integer.parseInt(primitive.toString());
				}
			} else if (j instanceof Integer) {
				next_offset = (Integer) j; 
			}
		}
		if (soapObject.hasProperty("scheduled")) {
			// Scans all children, not only scheduled ones, and keeps those named scheduled with a
			// non-null value in document order; each is converted by the envelope into a
			// ScheduledFlightStruct and cast.
			int size = soapObject.getPropertyCount();
			scheduled = new ArrayList<ScheduledFlightStruct>();
			for (int i = 0; i < size; i++) {
				PropertyInfo info = SoapPropertyAccessor.getPropertyInfo(soapObject, i);
				if (info.value != null && info.name.equals("scheduled")) {
					ScheduledFlightStruct j = (ScheduledFlightStruct) __envelope
							.get(info.value, ScheduledFlightStruct.class);
					scheduled.add(j);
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
