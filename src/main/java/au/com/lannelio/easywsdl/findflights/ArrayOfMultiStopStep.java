/*
 * Holds a list of MultiStopStep items that ksoap2 can write as a SOAP array and Android can pass
 * in a Parcel. When sending, each list element is one SOAP property, and getPropertyInfo gives
 * every index the same element name, type and namespace. When receiving, the envelope constructor
 * fills the list in one pass; setProperty ignores writes, so the list is never built through it.
 * Parcel reads and writes go through ParcelReflector keyed on this class, and CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package au.com.lannelio.easywsdl.findflights;

import util.ParcelReflector;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ArrayOfMultiStopStep extends Vector<MultiStopStep> implements KvmSerializable, Parcelable {

	public ArrayOfMultiStopStep() {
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
    /**
     * The index is ignored because every element shares one name, type and namespace.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
            info.name = "MultiStopStep"; // no stored property so use the item class name
            info.type = MultiStopStep.class;
            info.namespace = "urn:lannelio.com.au";
    }
    // Placeholder; the array carries no inner text.
    public String getInnerText(){
        return null;
    }
    public void setInnerText(String text){
    }
    
	public ArrayOfMultiStopStep(Object o, ExtendedSoapSerializationEnvelope envelope) {
		// A null response yields an empty list rather than an error.
		if (o == null) return;
		
		SoapObject soapObject = (SoapObject)o;
		int nProperty = soapObject.getPropertyCount();
		
		for (int i = 0; i < nProperty; i++) {
			Object thing = soapObject.getProperty(i);

			// Only complex entries become items; null or primitive children are skipped, so the
			// list can be shorter than nProperty, for example 2 items from 3 children when one is
			// a primitive.
			if (thing != null && thing instanceof AttributeContainer) {
				add((MultiStopStep) envelope.get((AttributeContainer)soapObject.getProperty(i), MultiStopStep.class));	
			}
		}
	}
	
	/**
	 * The list is filled by ParcelReflector, not by the Vector constructor, so it must mirror
	 * writeToParcel.
	 */
	public ArrayOfMultiStopStep(Parcel in) {
        readFromParcel(in);
    }
	
	public void readFromParcel(android.os.Parcel x) {
        ParcelReflector.read(ArrayOfMultiStopStep.class, this, x);
    }
	
	@Override
	public void writeToParcel(android.os.Parcel x, int flags) {
        ParcelReflector.write(ArrayOfMultiStopStep.class, this, x);
    }
	
	@Override
    public int describeContents() {
        return 0;
    }
	
    public static final Parcelable.Creator<ArrayOfMultiStopStep> CREATOR = new Parcelable.Creator<ArrayOfMultiStopStep>() {
		public ArrayOfMultiStopStep createFromParcel(Parcel x) {
			return new ArrayOfMultiStopStep(x);
		}
		public ArrayOfMultiStopStep[] newArray(int x) {
			return new ArrayOfMultiStopStep[x];
		}
    };
}
