package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfKeyValuePairOfstringstring extends Vector<KeyValuePairOfstringstring> implements g_2 {
	
	public ArrayOfKeyValuePairOfstringstring(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
		info.b= "KeyValuePairOfstringstring";
		info.v= KeyValuePairOfstringstring.class;
		info.e= "http://schemas.datacontract.org/2004/07/System.Collections.Generic";
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
		// Null elements come back as m_2.v rather than null; Vector.get throws for an index
		// outside 0..size()-1.
		return this.get(propertyIndex) != null? this.get(propertyIndex): m_2.v;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {}

	@Override
	public int getPropertyCount() {
		return this.size();
	}
		
	public ArrayOfKeyValuePairOfstringstring (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	    return;
	{
	    l_2 soapObject = (l_2) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Null or non-a_2 children are dropped silently, so the list can be shorter than the
	        // source's child count.
	        if (__obj!=null && __obj instanceof xe.a_2){
	           this.add((KeyValuePairOfstringstring)envelope.get(((xe.a_2)soapObject.getProperty(i0)), KeyValuePairOfstringstring.class));
	        }
	}
	}
	}

	public void setInnerText (String s){}

	/**
	 * Always null: the list has no text of its own.
	 */
	public String getInnerText (){
	return null;
	}


	}
