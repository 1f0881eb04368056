/*
 * Holds an ordered list of key/value entries whose values are FlightAddon objects and exposes it
 * to ksoap2 as a SOAP array. getPropertyCount reports the list size, getProperty returns each
 * element by position, and getPropertyInfo gives every element one shared name, type and
 * namespace. The loading constructor turns each child container of an incoming SoapObject into an
 * entry through envelope.get and appends the entries in order.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfKeyValueOfstringFlightAddon7N2_P11oX extends Vector<ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX> implements KvmSerializable {
	
	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		// The description ignores propertyIndex because every element shares one type.
		info.name= "KeyValueOfstringFlightAddon7N2_P11oX";
		info.type= ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX.class;
		info.namespace= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
		// A null element is returned as SoapPrimitive.NullNilElement, never null; an index past size()-1 throws from
		// Vector.get.
		return this.get(propertyIndex) != null? this.get(propertyIndex): SoapPrimitive.NullNilElement;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {}

	@Override
	public int getPropertyCount() {
		return this.size();
	}
		
	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	// A null rootObj leaves an empty list; a non-null value that is not a SoapObject throws
	// ClassCastException at the cast below.
	if (rootObj == null)
	    return;
	{
	    SoapObject soapObject = (SoapObject) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Null or non-AttributeContainer children are skipped, so list indexes can differ from the source's
	        // child indexes.
	        if (__obj!=null && __obj instanceof AttributeContainer){
	           this.add((ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX)envelope.get(((AttributeContainer)soapObject.getProperty(i0)), ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX.class, false));
	        }
	}
	}
	}


	}
