/*
 * Holds an ordered list of KeyValuePairOfstringstring pairs and exposes it to ksoap2 as a SOAP
 * array. getPropertyCount gives the list size, getProperty returns each element by position, and
 * getPropertyInfo gives every element the same name, type and namespace. The loading constructor
 * builds one pair per child container of an incoming SoapObject through envelope.get and appends
 * the pairs in source order.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfKeyValuePairOfstringstring extends Vector<KeyValuePairOfstringstring> implements KvmSerializable {
	
	public ArrayOfKeyValuePairOfstringstring(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		// propertyIndex is ignored because all elements share one description.
		info.name= "KeyValuePairOfstringstring";
		info.type= KeyValuePairOfstringstring.class;
		info.namespace= "http://schemas.datacontract.org/2004/07/System.Collections.Generic";
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
		// Null elements come back as SoapPrimitive.NullNilElement rather than null; Vector.get throws for an index
		// outside 0..size()-1.
		return this.get(propertyIndex) != null? this.get(propertyIndex): SoapPrimitive.NullNilElement;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {}

	@Override
	public int getPropertyCount() {
		return this.size();
	}
		
	public ArrayOfKeyValuePairOfstringstring (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	// A null rootObj yields an empty list; any other value that is not a SoapObject throws
	// ClassCastException at the cast.
	if (rootObj == null)
	    return;
	{
	    SoapObject soapObject = (SoapObject) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Null or non-AttributeContainer children are dropped silently, so the list can be shorter than the
	        // source's child count.
	        if (__obj!=null && __obj instanceof AttributeContainer){
	           this.add((KeyValuePairOfstringstring)envelope.get(((AttributeContainer)soapObject.getProperty(i0)), KeyValuePairOfstringstring.class));
	        }
	}
	}
	}

	public void setInnerText (String s){}

	public String getInnerText (){
	return null;
	}


	}
