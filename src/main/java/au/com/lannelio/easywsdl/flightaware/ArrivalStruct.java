/*
 * Holds one page of arrival results received over SOAP: an integer next_offset plus a list of
 * ArrivalFlightStruct entries. The two-argument constructor fills the fields from a parsed
 * SoapObject. getPropertyCount, getProperty and getPropertyInfo expose the same data to ksoap2 as
 * a flat indexed list, where index 0 is next_offset and each later index is one arrival.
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

public class ArrivalStruct extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Defaults to 0, so a reply without a usable next_offset still yields a non-null value.
	 */
	public Integer next_offset = 0;
	public ArrayList<ArrivalFlightStruct> arrivals = new ArrayList<ArrivalFlightStruct>();
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return this.next_offset;
		}
		// Arrivals occupy indexes 1 to size; with 3 arrivals, index 3 returns arrivals.get(2) and
		// index 4 falls through to null.
		if (propertyIndex >= 1 && propertyIndex < this.arrivals.size() + 1) {
			return this.arrivals.get(propertyIndex-1);
		}
		return null;
	}
	public String getInnerText() {
		return null;
	}
	public int getPropertyCount() {
		// One slot for next_offset plus one per arrival, so an empty list gives 1.
		return 1+this.arrivals.size();
	}
	public void setProperty(int index, Object value) {
	}
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "next_offset";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if (propertyIndex >= 1 && propertyIndex <= this.arrivals.size() + 1) {
			info.type = ArrivalFlightStruct.class;
			info.name = "arrivals";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}
	public void setInnerText(String s) { }
	public ArrivalStruct() { }
	public ArrivalStruct(Object nativeObject, ExtendedSoapSerializationEnvelope exsfrom) {
		if (nativeObject == null) {
			return;
		}
		SoapObject soapObject = (SoapObject)nativeObject;
		// The exact-class test means only a plain SoapPrimitive is parsed here. Text such as "15"
		// becomes 15, and non-numeric text makes Integer.parseInt throw NumberFormatException out
		// of the constructor.
		if (soapObject.hasProperty("next_offset") && 
		    soapObject.getProperty("next_offset") != null && 
		    soapObject.getProperty("next_offset").getClass().equals(SoapPrimitive.class) &&
		    ((SoapPrimitive)soapObject.getProperty("next_offset")).toString() != null){
		    this.next_offset = Integer.parseInt(soapObject.getProperty("next_offset").toString());
		}
		else if (soapObject.hasProperty("next_offset") && 
		         soapObject.getProperty("next_offset") != null && 
		         soapObject.getProperty("next_offset") instanceof Integer) {
			this.next_offset = (Integer)soapObject.getProperty("next_offset");
		}
		// Without an arrivals child the field keeps its initial empty list.
		if (soapObject.hasProperty("arrivals")) {
			int count = soapObject.getPropertyCount();
			this.arrivals = new ArrayList<ArrivalFlightStruct>();
			// count covers every child, not only arrivals, so the loop filters by name. Children
			// with a null value are dropped, which can leave the list shorter than the number of
			// arrivals elements.
			for (int n = 0; n < count; ++n) {
				PropertyInfo info = SoapPropertyAccessor.getPropertyInfo(soapObject, n);
				if (info.value == null || !info.name.equals("arrivals")) {
					continue;
				}
				ArrivalFlightStruct instance = (ArrivalFlightStruct)exsfrom.get(info.value, ArrivalFlightStruct.class);
				this.arrivals.add(instance);
			}
		}
	}
}
