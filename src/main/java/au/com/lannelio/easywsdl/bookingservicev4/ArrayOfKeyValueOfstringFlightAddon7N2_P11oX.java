package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfKeyValueOfstringFlightAddon7N2_P11oX extends Vector<ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX> implements g_2 {
	
	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
		// propertyIndex is ignored: every element shares this name, type and namespace.
		info.b= "KeyValueOfstringFlightAddon7N2_P11oX";
		info.v= ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX.class;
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
		
	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	    return;
	{
	    l_2 soapObject = (l_2) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Null or non-a_2 children are skipped, so list indexes can differ from the source's
	        // child indexes.
	        if (__obj!=null && __obj instanceof xe.a_2){
	           this.add((ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX)envelope.get(((xe.a_2)soapObject.getProperty(i0)), ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX.class, false));
	        }
	}
	}
	}


	}
