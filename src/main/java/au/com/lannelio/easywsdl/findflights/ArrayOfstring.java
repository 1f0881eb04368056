/*
 * Holds a list of strings that ksoap2 writes as a SOAP array of "string" elements and Android can
 * pass in a Parcel. Each element is one SOAP property, and getPropertyInfo gives every index the
 * same name, type and namespace. The envelope constructor fills the list from a response;
 * setProperty ignores writes. Parcel reads and writes go through ParcelReflector keyed on this
 * class, and CREATOR rebuilds instances through the Parcel constructor.
 */
package au.com.lannelio.easywsdl.findflights;

import util.ParcelReflector;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Helper;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ArrayOfstring extends Vector<String> implements KvmSerializable, Parcelable {

	public ArrayOfstring() {
		super();
	}
	/**
	 * Index i must be below size(); an out-of-range index throws from Vector.get.
	 */
	public Object getProperty(int i) {
        return get(i);
    }
    public int getPropertyCount() {
        return size();
    }
    public void setProperty(int arg0, Object arg1) {
    }
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
            info.name = "string"; // no stored property so use the item type name
            info.type = String.class;
            info.namespace = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    }
    // Placeholder; the array carries no inner text.
    public String getInnerText(){
        return null;
    }
    public void setInnerText(String text){
    }
    
	public ArrayOfstring(Object o, ExtendedSoapSerializationEnvelope envelope) {
		// A null response leaves the list empty.
		if (o == null) return;
		
		SoapObject soapObject = (SoapObject)o;
		int nProperty = soapObject.getPropertyCount();
		
		// Unlike the MultiStopStep array, no child is filtered: one value from Helper is added per
		// child, so size() equals nProperty, for example 4 children give 4 entries.
		for (int i = 0; i < nProperty; i++) {
			add(Helper.getPrimitivePropertySafelyAsString(soapObject, i));
		}
	}
	
	public ArrayOfstring(Parcel in) {
        readFromParcel(in);
    }
	
	public void readFromParcel(android.os.Parcel x) {
        ParcelReflector.read(ArrayOfstring.class, this, x);
    }
	
	@Override
	public void writeToParcel(android.os.Parcel x, int flags) {
        ParcelReflector.write(ArrayOfstring.class, this, x);
    }
	
	@Override
    public int describeContents() {
        return 0;
    }
	
    public static final Parcelable.Creator<ArrayOfstring> CREATOR = new Parcelable.Creator<ArrayOfstring>() {
		public ArrayOfstring createFromParcel(Parcel x) {
			return new ArrayOfstring(x);
		}
		public ArrayOfstring[] newArray(int x) {
			return new ArrayOfstring[x];
		}
    };
}
