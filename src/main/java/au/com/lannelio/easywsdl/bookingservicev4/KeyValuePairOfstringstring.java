/*
 * Holds a string key and string value, in the shape of a .NET data-contract KeyValuePair, for
 * ksoap2, and exposes them through IKeyValuePair. Two static helpers search a list of any
 * IKeyValuePair type by key or by value. getProperty and getPropertyInfo use index 0 for key and 1
 * for value. The SoapObject constructor reads both back by name, and toString returns the value.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

import au.com.lannelio.models.IKeyValuePair;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class KeyValuePairOfstringstring extends AttributeContainer implements KvmSerializable, Serializable, IKeyValuePair {

	public String key;
	public String value;

	public KeyValuePairOfstringstring(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

	/**
	 * Linear scan that returns the first matching position, or -1 for no match or an empty list.
	 * With keys "A", "B", "A", a search for "A" gives 0. A null mKey matches nothing, since
	 * equals(null) is false. An element whose key is null throws NullPointerException.
	 */
	public static int indexOfKey(List<? extends IKeyValuePair> options, String mKey) {
		for(int i = 0; i < options.size(); i++) {
			if(options.get(i).getKey().equals(mKey)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same scan as indexOfKey, but compares getValue. With values "x", "y", a search for "y" gives
	 * 1, and a miss gives -1.
	 */
	public static int indexOfValue(List<? extends IKeyValuePair> options, String mValue) {
		for(int i = 0; i < options.size(); i++) {
			if(options.get(i).getValue().equals(mValue)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Either field, when null, becomes a nil element, so both elements are always written. An
	 * index other than 0 or 1 yields null.
	 */
	public Object getProperty(int arg0) {
		switch(arg0){
		case 0:
			return key != null ? key : SoapPrimitive.NullNilElement;
		case 1:
			return value != null ? value : SoapPrimitive.NullNilElement;
		}
	  return null;
	}

	public int getPropertyCount() { return 2; };

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
	{
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "key";
			info.namespace= "http://schemas.datacontract.org/2004/07/System.Collections.Generic";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "value";
			info.namespace= "http://schemas.datacontract.org/2004/07/System.Collections.Generic";
			break;
		}
	}

	public void setProperty(int arg0, Object arg1)  {
		switch (arg0) {
				case 0:
					break;
				case 1:
					break;
		 }
	 }

	public KeyValuePairOfstringstring() {
		super();
	}

	/**
	 * Sets key and value only when their names are present, taking a SoapPrimitive's text or a
	 * String as is. Otherwise the field stays null, as it does for a null soapObject.
	 */
	public KeyValuePairOfstringstring(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) { 
		super();
		if (soapObject == null) { return; }
		SoapObject __obj = (SoapObject) soapObject;

		if (__obj.hasProperty("key")) {
			Object j = __obj.getProperty("key");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					key = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				key = (String) j;
			}
		}
		if (__obj.hasProperty("value")) {
			Object j = __obj.getProperty("value");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					value = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				value = (String) j;
			}
		}
	}

	public String getInnerText() {  return null; }

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setInnerText(String s) {}
	
	/**
	 * Returns the value alone, which is null when no value was set.
	 */
	public String toString() {
		return value;
	}
}
