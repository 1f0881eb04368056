package au.com.lannelio.easywsdl.carservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * 
 * @namespace http://schemas.microsoft.com/2003/10/Serialization/Arrays
 */
public class ArrayOfstring extends Vector<String> implements g_2 {

	public ArrayOfstring() {
	}

	/**
	 * A null node leaves the list empty. Children that are null or not a_2 are dropped, and each
	 * kept child is stored as its toString() text.
	 */
	public ArrayOfstring(Object _paramSoap, ExtendedSoapSerializationEnvelope envelope) {
		if (_paramSoap == null) {
			return;
		}
		l_2 soapObject = (l_2) _paramSoap;
		int count = soapObject.getPropertyCount();
		for (int i = 0; i < count; i++) {
			if ((soapObject.getProperty(i) != null) && (soapObject.getProperty(i) instanceof a_2)) {
				this.add(((a_2) soapObject.getProperty(i)).toString());
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {

		// A null element is sent as m_2.v instead of null.
		return ((this.get(propertyIndex) == null) ? m_2.v : this.get(propertyIndex));
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	/**
	 * All elements report the same name "string" and the same namespace, whatever the index.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, k_2 info) {
		info.b = "string";
		info.v = k_2.z;
		info.e = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// NOP
	}

}
