package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfKeyValueOfstringstring_KeyValueOfstringstring extends xe.a_2 implements g_2, Serializable, Cloneable{
	
	
	
	/**
	 * Builds a pair directly; either argument may be null, which getProperty then reports as
	 * m_2.v.
	 */
	public ArrayOfKeyValueOfstringstring_KeyValueOfstringstring(String Key, String Value){
		super();
		this.Key = Key;
		this.Value = Value;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
	// Both Key and Value are described with the same type k_2.z; indexes other than 0 and 1 leave
	// info untouched.
	if(propertyIndex == 0){
	info.v= k_2.z;
	info.b= "Key";
	info.e= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	if(propertyIndex == 1){
	info.v= k_2.z;
	info.b= "Value";
	info.e= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
	if(propertyIndex == 0){
	return Key!=null?Key:m_2.v;
	}
	if(propertyIndex == 1){
	return Value!=null?Value:m_2.v;
	}
	return null;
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
	xe.a_2 container = (xe.a_2) rootObj;
	// An a_2 that is not an l_2 loads nothing; Key and Value stay null.
	if (container instanceof l_2)
	{
	    l_2 soapObject = (l_2) container;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        k_2 propertyInfo=soapObject.m(i0);
	        Object obj=propertyInfo.p;
	        if (propertyInfo.b.equals("Key")){
	        if(obj!=null){
	        // Exact class match: a subclass of m_2 fails here and also fails the String test, so
	        // it is ignored.
	        if(obj.getClass().equals(m_2.class)){
	        m_2 primitive =(m_2) obj;
	        if(primitive.toString()!=null){
	        Key = primitive.toString();
	        }
	        }
	        else if(obj instanceof String){
	        Key = (String)obj;
	        }
	        }
	        }
	        else if (propertyInfo.b.equals("Value")){
	        if(obj!=null){
	        if(obj.getClass().equals(m_2.class)){
	        m_2 primitive =(m_2) obj;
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
