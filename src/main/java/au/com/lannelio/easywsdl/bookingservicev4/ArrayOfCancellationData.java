/*
 * Serializes a Vector of CancellationData through ksoap2 as repeated child elements, and reads it
 * back from a received SoapObject. Output uses size() and index access. Input appends converted
 * children in the order the element lists them.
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
 * SOAP list of CancellationData elements in urn:lannelio.com.au, kept in insertion order.
 */
public class ArrayOfCancellationData extends Vector<CancellationData> implements KvmSerializable {
    public ArrayOfCancellationData() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null item becomes SoapPrimitive.NullNilElement. An out-of-range index throws from Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The vector size is used as the property count, so an empty vector produces an element
        // with no children.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The same name, class and namespace are reported regardless of index.
        propertyInfo.name = "CancellationData";
        propertyInfo.type = CancellationData.class;
        propertyInfo.namespace = "urn:lannelio.com.au";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfCancellationData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null input gives an empty list. A non-null input has to be a SoapObject for the cast
        // below to succeed.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // Null children and children that are not an AttributeContainer are skipped, so the
            // resulting list may hold fewer items than the source has children.
            if (property != null && (property instanceof AttributeContainer)) {
                // The envelope maps each remaining child to CancellationData, and the item goes on
                // the end of the list.
                add((CancellationData) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), CancellationData.class));
            }
        }
    }
}
