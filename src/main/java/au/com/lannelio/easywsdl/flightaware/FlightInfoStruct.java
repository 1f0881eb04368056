/*
 * Maps a SOAP result made of a paging offset and a repeated list of flight records onto ksoap2's
 * KvmSerializable view, and reads the same shape back from a parsed SoapObject. Property index 0
 * is next_offset and the indices after it are the list entries, so getProperty, getPropertyCount
 * and getPropertyInfo have to agree on that layout. The constructor fills both fields from a
 * response and turns each flights element into a FlightStruct through the envelope.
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

public class FlightInfoStruct extends AttributeContainer implements KvmSerializable, Serializable
{
	public Integer next_offset = 0;
	public ArrayList<FlightStruct> flights = new ArrayList<FlightStruct>();

        @Override
        public Object getProperty(int index) {
            if (index == 0) {
                return next_offset;
            }
            // With 3 flights, indices 1, 2 and 3 return flights.get(0), get(1) and get(2), and any
            // other index returns null.
            if (index >= 1 && index < flights.size() + 1) {
                return flights.get(index - 1);
            }
            return null;
        }


        @Override
        public int getPropertyCount() {
            return 1 + flights.size();
        }


        @Override
        public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
            if (index == 0) {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "next_offset";
                info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
            }
            // Every list position reports the same element name, so the list is written as
            // repeated flights elements with no wrapper element.
            if (index >= 1 && index <= flights.size() + 1) {
                info.type = FlightStruct.class;
                info.name = "flights";
                info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
            }
        }


        @Override
        public void setProperty(int index, Object value) {
        }


	public FlightInfoStruct() { }

        public FlightInfoStruct(Object object, ExtendedSoapSerializationEnvelope envelope) {
            // A null argument leaves next_offset at 0 and flights empty. A non-null value that is
            // not a SoapObject makes the cast throw ClassCastException.
            if (object == null) return;
            SoapObject soapObject = (SoapObject)object;
            if (soapObject.hasProperty("next_offset"))
            {
                Object o = soapObject.getProperty("next_offset");
                // This is an exact class match, so a subclass of SoapPrimitive is not taken here. A value
                // that is neither that class nor an Integer leaves next_offset at 0.
                if (o != null && o.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) o;
                    // Integer.parseInt throws NumberFormatException for text that is not a whole
                    // number, such as "10.5", and that ends the constructor.
                    if (j.toString() != null)
                        next_offset = Integer.parseInt(j.toString());
                }
                else if (o != null && o instanceof Integer)
                    next_offset = (Integer) o;
            }
            if (soapObject.hasProperty("flights")) {
                int propertyCount = soapObject.getPropertyCount();
                // The list is rebuilt and every child is scanned by position, because the repeated
                // flights elements share one name and SoapObject.getProperty(String) returns only
                // the first match.
                flights = new ArrayList<FlightStruct>();
                // For example, the children next_offset, flights, flights give a propertyCount of
                // 3, and the loop adds two FlightStruct entries in document order.
                for (int ix = 0; ix < propertyCount; ix++) {
                    PropertyInfo propInfo = SoapPropertyAccessor.getPropertyInfo(soapObject, ix);
                    if (propInfo.value != null) {
                        if (propInfo.name.equals("flights")) {
                            FlightStruct flightStruct = (FlightStruct) envelope.get(propInfo.value, FlightStruct.class);
                            flights.add(flightStruct);
                        }
                    }
                }
            }
        }

    public void setInnerText(String s) {

    }

    public String getInnerText() {
        return null;
    }
}
