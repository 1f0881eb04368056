package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfKeyValuePairOfstringdecimal extends Vector<KeyValuePairOfstringdecimal> implements g_2 {
	
	public ArrayOfKeyValuePairOfstringdecimal(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
		info.b= "KeyValuePairOfstringdecimal";
		info.v= KeyValuePairOfstringdecimal.class;
		info.e= "http://schemas.datacontract.org/2004/07/System.Collections.Generic";
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
		// A null element is returned as m_2.v, never null; an index past size()-1 throws from
		// Vector.get.
		return this.get(propertyIndex) != null? this.get(propertyIndex): m_2.v;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {}

	@Override
	public int getPropertyCount() {
		return this.size();
	}
		
	/**
	 * A null rootObj yields an empty list; any other value must be an l_2 or the cast throws
	 * ClassCastException.
	 */
	public ArrayOfKeyValuePairOfstringdecimal (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	    return;
	{
	    l_2 soapObject = (l_2) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Only non-null a_2 children are kept.
	        if (__obj!=null && __obj instanceof xe.a_2){
	           this.add((KeyValuePairOfstringdecimal)envelope.get(((xe.a_2)soapObject.getProperty(i0)), KeyValuePairOfstringdecimal.class));
	        }
	}
	}
	}

	public void setInnerText (String s){}

	public String getInnerText (){
	return null;
	}


	}
