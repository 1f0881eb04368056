package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfKeyValuePairOfstringdecimal extends Vector<KeyValuePairOfstringdecimal> implements KvmSerializable {
	
	public ArrayOfKeyValuePairOfstringdecimal(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		info.name= "KeyValuePairOfstringdecimal";
		info.type= KeyValuePairOfstringdecimal.class;
		info.namespace= "http://schemas.datacontract.org/2004/07/System.Collections.Generic";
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
	 * A null rootObj yields an empty list; any other value must be an SoapObject or the cast throws
	 * ClassCastException.
	 */
	public ArrayOfKeyValuePairOfstringdecimal (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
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
	           this.add((KeyValuePairOfstringdecimal)envelope.get(((AttributeContainer)soapObject.getProperty(i0)), KeyValuePairOfstringdecimal.class));
	        }
	}
	}
	}

	public void setInnerText (String s){}

	public String getInnerText (){
	return null;
	}


	}
