package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption extends xe.a_2 implements g_2, Cloneable, Serializable{
	
	
	
	public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption(){
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
	// Only indexes 0 (Key) and 1 (Value) are described; any other index leaves info as passed in.
	if(propertyIndex == 0){
	info.v= k_2.z;
	info.b= "Key";
	info.e= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	if(propertyIndex == 1){
	info.v= k_2.h0;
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
	// Indexes other than 0 and 1 yield null, unlike the m_2.v returned for an unset Key or Value.
	return null;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
	}

	public void loadFromSoap (Object rootObj, ExtendedSoapSerializationEnvelope envelope)
	{
	if (rootObj == null)
		return;
	xe.a_2 container = (xe.a_2) rootObj;
	// An a_2 that is not an l_2 loads nothing and leaves Key and Value as they were.
	if (container instanceof l_2)
	{
	    l_2 soapObject = (l_2) container;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        k_2 propertyInfo=soapObject.m(i0);
	        loadProperty(propertyInfo,soapObject, envelope);
	    }
	}
	}

	/**
	 * Matches by name, not position; a later duplicate overwrites an earlier one. Returns true
	 * only for Key or Value.
	 */
	public boolean loadProperty(k_2 propertyInfo,l_2 soapObject, ExtendedSoapSerializationEnvelope envelope){
	Object obj=propertyInfo.p;
	boolean needBreak=false;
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
	needBreak=true;
	}else if (propertyInfo.b.equals("Value")){
	if(obj!=null){
	Value = (ArrayOfFlightAddonOption)envelope.get(obj, ArrayOfFlightAddonOption.class, false);
	}
	needBreak=true;
	}
	return needBreak;
	}

	public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
		loadFromSoap(rootObj, envelope);
	}
	public  String Key;
	public  ArrayOfFlightAddonOption Value;


	}
