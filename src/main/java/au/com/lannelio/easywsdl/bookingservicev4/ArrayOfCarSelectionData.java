/*
 * Makes a Vector of CarSelectionData serializable by ksoap2 as repeated child elements. It also
 * rebuilds the vector from a received SoapObject. The count comes from size(), items are read by
 * index, and incoming children are appended in document order.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * SOAP list of CarSelectionData elements in urn:lannelio.com.au, written in insertion order.
 */
public class ArrayOfCarSelectionData extends Vector<CarSelectionData> implements KvmSerializable {
    public ArrayOfCarSelectionData() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // Null items go out as SoapPrimitive.NullNilElement. Indexes outside 0..size()-1 throw from Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The element count is the current vector size.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The same element description is returned for every index, so the list cannot mix element
        // names.
        propertyInfo.name = "CarSelectionData";
        propertyInfo.type = CarSelectionData.class;
        propertyInfo.namespace = "urn:lannelio.com.au";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfCarSelectionData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null source leaves the list empty. A source that is not a SoapObject makes the next
        // cast throw.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // Children that are null or not an AttributeContainer are ignored, so positions in the
            // list may not match child positions in the source.
            if (property != null && (property instanceof AttributeContainer)) {
                // Each accepted child is turned into CarSelectionData by the envelope and appended
                // after the earlier items.
                add((CarSelectionData) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), CarSelectionData.class));
            }
        }
    }
}
