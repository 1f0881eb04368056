/*
 * Wraps a Vector of AnonymousPassengerData so ksoap2 can write it as repeated child elements and
 * rebuild it from a received SoapObject. When sending, the element count is the vector size and
 * each index maps to one item. When receiving, the constructor appends the converted children in
 * document order.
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
 * SOAP list whose items each go out as an AnonymousPassengerData element in urn:lannelio.com.au, in
 * insertion order.
 */
public class ArrayOfAnonymousPassengerData extends Vector<AnonymousPassengerData> implements KvmSerializable {
    public ArrayOfAnonymousPassengerData() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null entry is sent as SoapPrimitive.NullNilElement. An index outside 0..size()-1 throws from
        // Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The count is read from size() at call time, so items added or removed before serializing
        // change how many elements are written.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The index is ignored, so every item is written under the same name, type and namespace.
        propertyInfo.name = "AnonymousPassengerData";
        propertyInfo.type = AnonymousPassengerData.class;
        propertyInfo.namespace = "urn:lannelio.com.au";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfAnonymousPassengerData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null source gives an empty list. A non-null source that is not a SoapObject throws
        // ClassCastException at the cast below.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // Children that are null or not an AttributeContainer are skipped, so the list can be
            // shorter than propertyCount. For example, three children with one null give two
            // items.
            if (property != null && (property instanceof AttributeContainer)) {
                add((AnonymousPassengerData) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), AnonymousPassengerData.class));
            }
        }
    }
}
