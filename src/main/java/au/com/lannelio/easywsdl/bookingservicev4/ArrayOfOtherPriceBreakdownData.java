package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfOtherPriceBreakdownData extends Vector<OtherPriceBreakdownData> implements g_2 {
	
	public ArrayOfOtherPriceBreakdownData(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
		// propertyIndex is ignored; every element is described alike.
		info.b= "OtherPriceBreakdownData";
		info.v= OtherPriceBreakdownData.class;
		info.e= "urn:lannelio.com.au";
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
	 * A null rootObj gives an empty list; otherwise rootObj must be an l_2 or the cast throws.
	 */
	public ArrayOfOtherPriceBreakdownData (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	if (rootObj == null)
	    return;
	{
	    l_2 soapObject = (l_2) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        if (__obj!=null && __obj instanceof xe.a_2){
	           this.add((OtherPriceBreakdownData)envelope.get(((xe.a_2)soapObject.getProperty(i0)), OtherPriceBreakdownData.class));
	        }
	}
	}
	}

	public void setInnerText (String s){}

	public String getInnerText (){
	return null;
	}


	}
