/*
 * Holds a string key with a decimal value, in the shape of a .NET data-contract KeyValuePair, for
 * ksoap2. getProperty and getPropertyInfo use index 0 for key and index 1 for value, both in the
 * generic-collections namespace. The SoapObject constructor reads both back by name.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class KeyValuePairOfstringdecimal extends AttributeContainer implements KvmSerializable, Serializable {

	public String key;
	/**
	 * Starts at zero, so a pair read from a payload with no value element reports 0 rather than
	 * null.
	 */
	public BigDecimal value = BigDecimal.ZERO;

	public KeyValuePairOfstringdecimal() {
		super();
	}

	/**
	 * A null key is written as a nil element, while a null value is left out. The value is sent as
	 * text, so 2.5 goes out as "2.5".
	 */
	public Object getProperty(int arg0) {
		switch(arg0){
		case 0:
			return key != null ? key : SoapPrimitive.NullNilElement;
		case 1:
			return value != null ? value.toString() : SoapPrimitive.NullSkip;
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
			// Declared STRING_CLASS because getProperty sends the decimal as its toString text.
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

	/**
	 * Reads each name only when present. For value, the text is parsed with new BigDecimal, which
	 * throws NumberFormatException on text that is not a number; "1E+3" gives the value 1000. A
	 * BigDecimal already in the payload is taken as is, and a null soapObject leaves key null and
	 * value zero.
	 */
	public KeyValuePairOfstringdecimal(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) { 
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
					value = new BigDecimal(j1.toString());
				}
			}
			else if (j != null && j instanceof BigDecimal){
				value = (BigDecimal) j;
			}
		}
	}

	public String getInnerText() {  return null; }

	public void setInnerText(String s) {}
}
