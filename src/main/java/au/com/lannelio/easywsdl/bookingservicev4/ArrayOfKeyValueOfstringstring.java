package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfKeyValueOfstringstring extends Vector<ArrayOfKeyValueOfstringstring_KeyValueOfstringstring> implements KvmSerializable {
	
	public ArrayOfKeyValueOfstringstring(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		info.name= "KeyValueOfstringstring";
		info.type= ArrayOfKeyValueOfstringstring_KeyValueOfstringstring.class;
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
		
	/**
	 * A null rootObj yields an empty list; a non-null rootObj that is not an SoapObject throws
	 * ClassCastException.
	 */
	public ArrayOfKeyValueOfstringstring (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	    return;
	{
	    SoapObject soapObject = (SoapObject) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Only non-null AttributeContainer children are kept.
	        if (__obj!=null && __obj instanceof AttributeContainer){
	           this.add((ArrayOfKeyValueOfstringstring_KeyValueOfstringstring)envelope.get(((AttributeContainer)soapObject.getProperty(i0)), ArrayOfKeyValueOfstringstring_KeyValueOfstringstring.class, false));
	        }
	}
	}
	}


	}
