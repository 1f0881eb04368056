package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX extends Vector<ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption> implements g_2 {
	
	public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
		// propertyIndex is ignored: every element is described with the same name, type and
		// namespace.
		info.b= "KeyValueOfstringArrayOfFlightAddonOption7N2_P11oX";
		info.v= ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption.class;
		info.e= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
		return this.get(propertyIndex) != null? this.get(propertyIndex): m_2.v;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {}

	@Override
	public int getPropertyCount() {
		return this.size();
	}
		
	/**
	 * Appends to the current contents without clearing, so calling it twice duplicates entries; a
	 * null rootObj leaves the list unchanged.
	 */
	public void loadFromSoap (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	{
		return;		
	}
	{
	    l_2 soapObject = (l_2) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Only non-null a_2 children are kept, in source order; anything else is dropped
	        // without error.
	        if (__obj!=null && __obj instanceof xe.a_2){
	           this.add((ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption)envelope.get(((xe.a_2)soapObject.getProperty(i0)), ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption.class, false));
	        }
	}
	}
	}

	public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
		loadFromSoap(rootObj, envelope);
	}


	}
