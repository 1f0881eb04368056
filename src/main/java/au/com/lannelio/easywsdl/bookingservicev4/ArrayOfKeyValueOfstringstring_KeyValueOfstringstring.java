package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfKeyValueOfstringstring_KeyValueOfstringstring extends AttributeContainer implements KvmSerializable, Serializable, Cloneable{
	
	
	
	/**
	 * Builds a pair directly; either argument may be null, which getProperty then reports as
	 * SoapPrimitive.NullNilElement.
	 */
	public ArrayOfKeyValueOfstringstring_KeyValueOfstringstring(String Key, String Value){
		super();
		this.Key = Key;
		this.Value = Value;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
	// Both Key and Value are described with the same type PropertyInfo.STRING_CLASS; indexes other than 0 and 1 leave
	// info untouched.
	if(propertyIndex == 0){
	info.type= PropertyInfo.STRING_CLASS;
	info.name= "Key";
	info.namespace= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	if(propertyIndex == 1){
	info.type= PropertyInfo.STRING_CLASS;
	info.name= "Value";
	info.namespace= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
	if(propertyIndex == 0){
	return Key!=null?Key:SoapPrimitive.NullNilElement;
	}
	if(propertyIndex == 1){
	return Value!=null?Value:SoapPrimitive.NullNilElement;
	}
	return null;
	}

	@Override
	public int getPropertyCount() {
	return 2;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
	}

	public ArrayOfKeyValueOfstringstring_KeyValueOfstringstring() {
	}

	public ArrayOfKeyValueOfstringstring_KeyValueOfstringstring (Object rootObj, ExtendedSoapSerializationEnvelope envelope)
	{
	if (rootObj == null)
		return;
	AttributeContainer container = (AttributeContainer) rootObj;
	// An AttributeContainer that is not a SoapObject loads nothing; Key and Value stay null.
	if (container instanceof SoapObject)
	{
	    SoapObject soapObject = (SoapObject) container;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        PropertyInfo propertyInfo=soapObject.getPropertyInfo(i0);
	        Object obj=propertyInfo.value;
	        if (propertyInfo.name.equals("Key")){
	        if(obj!=null){
	        // Exact class match: a subclass of SoapPrimitive fails here and also fails the String test, so
	        // it is ignored.
	        if(obj.getClass().equals(SoapPrimitive.class)){
	        SoapPrimitive primitive =(SoapPrimitive) obj;
	        if(primitive.toString()!=null){
	        Key = primitive.toString();
	        }
	        }
	        else if(obj instanceof String){
	        Key = (String)obj;
	        }
	        }
	        }
	        else if (propertyInfo.name.equals("Value")){
	        if(obj!=null){
	        if(obj.getClass().equals(SoapPrimitive.class)){
	        SoapPrimitive primitive =(SoapPrimitive) obj;
	        if(primitive.toString()!=null){
	        Value = primitive.toString();
	        }
	        }
	        else if(obj instanceof String){
	        Value = (String)obj;
	        }
	        }
	        }
	    }
	}
	}


	public  String Key;
	public  String Value;


	}
