/*
 * Holds an ordered list of key/value entries and lets ksoap2 serialize it as a SOAP array.
 * getPropertyCount and getProperty expose each element as one positional property, and
 * getPropertyInfo gives every element the same name, entry type and namespace. The loading
 * constructor hands the incoming SoapObject to loadFromSoap, which asks the envelope to build one
 * entry per child container and appends each entry to the list.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX extends Vector<ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption> implements KvmSerializable {
	
	public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		// The same description is returned whatever propertyIndex is, since all elements share one
		// type.
		info.name= "KeyValueOfstringArrayOfFlightAddonOption7N2_P11oX";
		info.type= ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption.class;
		info.namespace= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
		return this.get(propertyIndex) != null? this.get(propertyIndex): SoapPrimitive.NullNilElement;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {}

	@Override
	public int getPropertyCount() {
		return this.size();
	}
		
	/**
	 * Appends to the existing contents rather than clearing them, so calling it a second time with
	 * the same source adds a second copy of each entry. A null rootObj leaves the list unchanged,
	 * and any other value that is not a SoapObject throws ClassCastException at the cast.
	 */
	public void loadFromSoap (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	{
		return;		
	}
	{
	    SoapObject soapObject = (SoapObject) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Only non-null AttributeContainer children are kept, in source order; anything else is dropped
	        // without error.
	        if (__obj!=null && __obj instanceof AttributeContainer){
	           this.add((ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption)envelope.get(((AttributeContainer)soapObject.getProperty(i0)), ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption.class, false));
	        }
	}
	}
	}

	public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
		loadFromSoap(rootObj, envelope);
	}


	}
