/*
 * Represents one key/value entry, a String Key paired with an ArrayOfFlightAddonOption Value, as a
 * two-property ksoap2 object. getPropertyInfo and getProperty map index 0 to Key and index 1 to
 * Value for serialization. The loading constructor calls loadFromSoap, which walks the children of
 * a SoapObject and passes each one to loadProperty to fill the field that matches the child's
 * name.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption extends AttributeContainer implements KvmSerializable, Cloneable, Serializable{
	
	
	
	public ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption(){
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
	// Index 0 is the string Key and index 1 is Value, which is described only as a vector class;
	// any other index leaves info untouched.
	if(propertyIndex == 0){
	info.type= PropertyInfo.STRING_CLASS;
	info.name= "Key";
	info.namespace= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	if(propertyIndex == 1){
	info.type= PropertyInfo.VECTOR_CLASS;
	info.name= "Value";
	info.namespace= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
	if(propertyIndex == 0){
	return Key!=null?Key:SoapPrimitive.NullNilElement;
	}
	if(propertyIndex == 1){
	return Value!=null?Value:SoapPrimitive.NullNilElement;
	}
	// Indexes other than 0 and 1 yield null, unlike the SoapPrimitive.NullNilElement returned for an unset Key or Value.
	return null;
	}

	@Override
	public int getPropertyCount() {
	return 2;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
	}

	public void loadFromSoap (Object rootObj, ExtendedSoapSerializationEnvelope envelope)
	{
	if (rootObj == null)
		return;
	AttributeContainer container = (AttributeContainer) rootObj;
	// An AttributeContainer that is not a SoapObject loads nothing and leaves Key and Value as they were.
	if (container instanceof SoapObject)
	{
	    SoapObject soapObject = (SoapObject) container;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        PropertyInfo propertyInfo=soapObject.getPropertyInfo(i0);
	        loadProperty(propertyInfo,soapObject, envelope);
	    }
	}
	}

	/**
	 * Returns true when the child is named Key or Value, whether or not a field was set, and false
	 * for any other name; loadFromSoap ignores this result. A later child with the same name
	 * overwrites the earlier value, and a null child value leaves the field as it was.
	 */
	public boolean loadProperty(PropertyInfo propertyInfo,SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope){
	Object obj=propertyInfo.value;
	boolean needBreak=false;
	if (propertyInfo.name.equals("Key")){
	if(obj!=null){
	// Only an exact SoapPrimitive class has its text taken through toString; a plain String is
	// used as is, and any other type leaves Key unchanged.
	if(obj.getClass().equals(SoapPrimitive.class)){
	SoapPrimitive primitive =(SoapPrimitive) obj;
	if(primitive.toString()!=null){
	Key = primitive.toString();
	}
	}
	else if(obj instanceof String){
	Key = (String)obj;
	}
	}
	needBreak=true;
	}else if (propertyInfo.name.equals("Value")){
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
