/*
 * Is itself a Vector of CountAirlineOperationsStruct, so each element is one ksoap2 property.
 * Every index is described as an element named data of that class. The response constructor
 * appends each child of a SoapObject that is an AttributeContainer, converted through
 * envelope.get.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfCountAirlineOperationsStruct extends Vector<CountAirlineOperationsStruct> implements KvmSerializable {
public ArrayOfCountAirlineOperationsStruct()
{

}
public Object getProperty(int index)
{
	// A null element is returned as SoapPrimitive.NullNilElement. An index outside the vector throws
	// ArrayIndexOutOfBoundsException from Vector.get.
	return this.get(index)!= null?this.get(index):SoapPrimitive.NullNilElement;
}

public int getPropertyCount()
{

// Counts the elements only; no other fields are serialized.
return this.size();
}

public void getPropertyInfo(int arg0,Hashtable arg1,PropertyInfo info)
{

// Ignores the index and Hashtable, so every position gets the same name, type and namespace.
info.name="data";
info.type=CountAirlineOperationsStruct.class;
info.namespace="http://flightxml.flightaware.com/soap/FlightXML2";
}
public void setProperty(int arg0, Object arg1){}
public String getInnerText() {  return null;  }
public void setInnerText(String s) {  }
public ArrayOfCountAirlineOperationsStruct(Object flightinfo, ExtendedSoapSerializationEnvelope envelope){


	// A null response leaves the vector empty.
	if (flightinfo == null)
		return;
	SoapObject soapObject = (SoapObject) flightinfo;

	int size = soapObject.getPropertyCount();
	for (int i0=0;i0< size;i0++)
	{
		Object obj = soapObject.getProperty(i0);
		// Properties that are not AttributeContainer are skipped, so the vector can be shorter than the
		// response.
		if (obj != null && obj instanceof AttributeContainer){
			// Reads the child a second time for the cast. envelope.get converts it, and the result
			// is appended in response order.
			this.add((CountAirlineOperationsStruct)envelope.get((AttributeContainer) soapObject.getProperty(i0) , CountAirlineOperationsStruct.class));
		}
	}

}

}
