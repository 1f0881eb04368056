/*
 * Represents one key/value entry, a String Key and a FlightAddon Value, as a two-property ksoap2
 * object. Index 0 maps to Key and index 1 to Value in getPropertyInfo and getProperty, which feed
 * serialization. The loading constructor fills both fields by matching the names of a SoapObject's
 * children.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX extends AttributeContainer implements KvmSerializable, Serializable{
	
	
	
	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX(){
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
	if(propertyIndex == 0){
	info.type= PropertyInfo.STRING_CLASS;
	info.name= "Key";
	info.namespace= "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}
	if(propertyIndex == 1){
	info.type= FlightAddon.class;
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
	// Out-of-range indexes give null, while an unset Key or Value gives SoapPrimitive.NullNilElement.
	return null;
	}

	@Override
	public int getPropertyCount() {
	return 2;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
	}

	/**
	 * Children are read in order, so if the source repeats Key or Value, the last non-null one
	 * wins. Names other than Key and Value are ignored, and a null rootObj leaves both fields
	 * null.
	 */
	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX (Object rootObj, ExtendedSoapSerializationEnvelope envelope)
	{
	if (rootObj == null)
		return;
	AttributeContainer container = (AttributeContainer) rootObj;
	// An AttributeContainer that is not a SoapObject loads nothing; Key and Value stay null.
	if (container instanceof SoapObject)
	{
	    SoapObject soapObject = (SoapObject) container;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        PropertyInfo propertyInfo=soapObject.getPropertyInfo(i0);
	        Object obj=propertyInfo.value;
	        if (propertyInfo.name.equals("Key")){
	        if(obj!=null){
	        // Only an exact SoapPrimitive class has its toString used; a String is taken as is,
	        // and any other type leaves Key unchanged.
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
	        }
	        else if (propertyInfo.name.equals("Value")){
	        if(obj!=null){
	        // Value is built by envelope.get from the child object, with FlightAddon as the target
	        // class.
	        Value = (FlightAddon)envelope.get(obj, FlightAddon.class, false);
	        }
	        }
	    }
	}
	}


	public  String Key;
	public  FlightAddon Value;


	}
