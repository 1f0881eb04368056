/*
 * Wraps one page of in-flight results, a next_offset number plus a list of InFlightAircraftStruct
 * records, and exposes both to ksoap2 by index. Index 0 is next_offset and indices 1 to size map
 * to list elements, so the property count grows with the list. The two-argument constructor reads
 * next_offset by name, then scans every child of the SOAP node and hands each child named aircraft
 * to the envelope for conversion.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InFlightStruct extends AttributeContainer implements KvmSerializable, Serializable {
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

    public InFlightStruct() {
        this.next_offset = 0;
        aircraft = new ArrayList<InFlightAircraftStruct>();
    }
    public Integer next_offset;
    public ArrayList<InFlightAircraftStruct> aircraft;

    @Override
    public Object getProperty(int index) {
        if (index == 0)
            return this.next_offset;
        // With three aircraft the count is 4: index 3 returns aircraft.get(2), and index 4 or
        // higher returns null.
        if (index >= 1 && index < 1+this.aircraft.size())
            return this.aircraft.get(index - 1);
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1+this.aircraft.size();
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = new String("next_offset");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        // Every list index is described with the same element name, aircraft, and the record class
        // as its type.
        if (index >= 1 && index <= this.aircraft.size()+1) {
            info.type = InFlightAircraftStruct.class;
            info.name = new String("aircraft");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }

    public InFlightStruct(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        this.next_offset = 0;
        aircraft = new ArrayList<InFlightAircraftStruct>();

        if (soapObject == null)
            return;
        SoapObject soapObject1 = (SoapObject)soapObject;
        if (soapObject1.hasProperty("next_offset")) {
            Object j = soapObject1.getProperty("next_offset");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) j;
                if(j1.toString() != null) {
                    this.next_offset = Integer.parseInt(j1.toString());
                }
            }
            else if (j != null && j instanceof Integer){
                this.next_offset = (Integer)j;
            }
        }
        // hasProperty only decides whether to scan. The loop then visits every child, next_offset
        // included, and keeps those named aircraft in document order.
        if (soapObject1.hasProperty("aircraft")) {
            int size = soapObject1.getPropertyCount();
            aircraft = new ArrayList<InFlightAircraftStruct>();
            for (int ii = 0; ii < size; ii++) {
                PropertyInfo info = SoapPropertyAccessor.getPropertyInfo(soapObject1,ii);
                // Children for which info.value is null are skipped and not added to the list.
                if (info.value == null)
                  continue;
                if (info.name.equals("aircraft")) {
                    // Conversion is left to the envelope's get with the target class. The cast
                    // throws ClassCastException if something other than an InFlightAircraftStruct
                    // comes back.
                    InFlightAircraftStruct j = (InFlightAircraftStruct)__envelope.get(info.value, InFlightAircraftStruct.class);
                    this.aircraft.add(j);
                }
            }
        }
    }
}
