package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX extends xe.a_2 implements g_2, Serializable{
	
	
	
	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX(){
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
	// Only indexes 0 (Key) and 1 (Value) are described; other indexes leave info untouched.
	if(propertyIndex == 0){
	info.v= k_2.z;
	info.b= "Key";
	info.e= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	if(propertyIndex == 1){
	info.v= FlightAddon.class;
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
	// Out-of-range indexes give null, while an unset Key or Value gives m_2.v.
	return null;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
	}

	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX (Object rootObj, ExtendedSoapSerializationEnvelope envelope)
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
	        // Properties are matched by name, so order does not matter, unknown names are ignored
	        // and a repeated name overwrites the earlier value.
	        if (propertyInfo.b.equals("Key")){
	        if(obj!=null){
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
	        Value = (FlightAddon)envelope.get(obj, FlightAddon.class, false);
	        }
	        }
	    }
	}
	}


	public  String Key;
	public  FlightAddon Value;


	}
