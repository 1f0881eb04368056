package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfItineraryItemData extends Vector<ItineraryItemData> implements g_2 {
	
	public ArrayOfItineraryItemData(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
		info.b= "ItineraryItemData";
		info.v= ItineraryItemData.class;
		info.e= "urn:lannelio.com.au";
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
		// A null element is returned as m_2.v, never as null; an index past size()-1 throws from
		// Vector.get.
		return this.get(propertyIndex) != null? this.get(propertyIndex): m_2.v;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {}

	@Override
	public int getPropertyCount() {
		return this.size();
	}
		
	public ArrayOfItineraryItemData (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	    return;
	{
	    l_2 soapObject = (l_2) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Null or non-a_2 children are skipped, so the list may hold fewer items than the
	        // source has children.
	        if (__obj!=null && __obj instanceof xe.a_2){
	           this.add((ItineraryItemData)envelope.get(((xe.a_2)soapObject.getProperty(i0)), ItineraryItemData.class));
	        }
	}
	}
	}

	public void setInnerText (String s){}

	public String getInnerText (){
	return null;
	}


	}
