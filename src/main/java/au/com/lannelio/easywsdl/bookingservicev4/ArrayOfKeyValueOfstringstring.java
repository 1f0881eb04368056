package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfKeyValueOfstringstring extends Vector<ArrayOfKeyValueOfstringstring_KeyValueOfstringstring> implements g_2 {
	
	public ArrayOfKeyValueOfstringstring(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
		info.b= "KeyValueOfstringstring";
		info.v= ArrayOfKeyValueOfstringstring_KeyValueOfstringstring.class;
		info.e= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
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
	 * A null rootObj yields an empty list; a non-null rootObj that is not an l_2 throws
	 * ClassCastException.
	 */
	public ArrayOfKeyValueOfstringstring (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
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
	           this.add((ArrayOfKeyValueOfstringstring_KeyValueOfstringstring)envelope.get(((xe.a_2)soapObject.getProperty(i0)), ArrayOfKeyValueOfstringstring_KeyValueOfstringstring.class, false));
	        }
	}
	}
	}


	}
