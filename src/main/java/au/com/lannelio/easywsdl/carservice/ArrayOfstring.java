package au.com.lannelio.easywsdl.carservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 
 * @namespace http://schemas.microsoft.com/2003/10/Serialization/Arrays
 */
public class ArrayOfstring extends Vector<String> implements KvmSerializable {

	public ArrayOfstring() {
	}

	/**
	 * A null node leaves the list empty. Children that are null or not AttributeContainer are dropped, and each
	 * kept child is stored as its toString() text.
	 */
	public ArrayOfstring(Object _paramSoap, ExtendedSoapSerializationEnvelope envelope) {
		if (_paramSoap == null) {
			return;
		}
		SoapObject soapObject = (SoapObject) _paramSoap;
		int count = soapObject.getPropertyCount();
		for (int i = 0; i < count; i++) {
			if ((soapObject.getProperty(i) != null) && (soapObject.getProperty(i) instanceof AttributeContainer)) {
				this.add(((AttributeContainer) soapObject.getProperty(i)).toString());
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {

		// A null element is sent as SoapPrimitive.NullNilElement instead of null.
		return ((this.get(propertyIndex) == null) ? SoapPrimitive.NullNilElement : this.get(propertyIndex));
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	/**
	 * All elements report the same name "string" and the same namespace, whatever the index.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		info.name = "string";
		info.type = PropertyInfo.STRING_CLASS;
		info.namespace = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// NOP
	}

}
