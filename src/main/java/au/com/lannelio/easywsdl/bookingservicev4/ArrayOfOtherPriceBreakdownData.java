/*
 * Holds an ordered list of OtherPriceBreakdownData items and exposes it to ksoap2 as a SOAP array.
 * getPropertyCount reports the size, getProperty returns each item by position, and
 * getPropertyInfo gives every item one shared name, type and namespace. The loading constructor
 * turns each child container of an incoming SoapObject into an item through envelope.get.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfOtherPriceBreakdownData extends Vector<OtherPriceBreakdownData> implements KvmSerializable {
	
	public ArrayOfOtherPriceBreakdownData(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		// The same description applies to every index, since all items share one element type.
		info.name= "OtherPriceBreakdownData";
		info.type= OtherPriceBreakdownData.class;
		info.namespace= "urn:lannelio.com.au";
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
		
	/**
	 * A null rootObj gives an empty list; otherwise rootObj must be an SoapObject or the cast throws.
	 */
	public ArrayOfOtherPriceBreakdownData (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	    return;
	{
	    SoapObject soapObject = (SoapObject) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Null or non-AttributeContainer children are skipped without error. For example, a
	        // source with three children, one of which is a primitive, gives a two-item list.
	        if (__obj!=null && __obj instanceof AttributeContainer){
	           this.add((OtherPriceBreakdownData)envelope.get(((AttributeContainer)soapObject.getProperty(i0)), OtherPriceBreakdownData.class));
	        }
	}
	}
	}

	public void setInnerText (String s){}

	public String getInnerText (){
	return null;
	}


	}
