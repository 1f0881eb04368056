/*
 * Wraps a Vector of AnonymousPassengerDataV4 for ksoap2. On output, each index is one child
 * element and the count follows the vector size. On input, a received SoapObject is turned back
 * into the list, with children added in the order they appear.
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
 * SOAP list of AnonymousPassengerDataV4 items in urn:lannelio.com.au. Each item becomes its own
 * element and the insertion order is kept.
 */
public class ArrayOfAnonymousPassengerDataV4 extends Vector<AnonymousPassengerDataV4> implements KvmSerializable {
    public ArrayOfAnonymousPassengerDataV4() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // Null entries go out as SoapPrimitive.NullNilElement. Out-of-range indexes throw from Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The count follows the live size, so the list must hold its final items before the
        // envelope is serialized.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The same element name, class and namespace apply whatever the index, so i and the
        // hashtable are not consulted.
        propertyInfo.name = "AnonymousPassengerDataV4";
        propertyInfo.type = AnonymousPassengerDataV4.class;
        propertyInfo.namespace = "urn:lannelio.com.au";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfAnonymousPassengerDataV4(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // Without a source element, the list stays empty.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // Entries that are null or not an AttributeContainer are dropped rather than added as
            // nulls. With five children of which two fail this test, the list ends with three
            // items.
            if (property != null && (property instanceof AttributeContainer)) {
                // The envelope's get is given the child and the item class, and its result is cast
                // to AnonymousPassengerDataV4 before being appended.
                add((AnonymousPassengerDataV4) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), AnonymousPassengerDataV4.class));
            }
        }
    }
}
