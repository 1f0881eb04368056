/*
 * Holds a Vector of Compartment for ksoap2 and writes one child element per item. The envelope
 * constructor fills the vector from a received SoapObject, keeping the child order.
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
 * SOAP list of Compartment elements in urn:lannelio.com.au/data, a different namespace from the
 * plain urn:lannelio.com.au lists.
 */
public class ArrayOfCompartment extends Vector<Compartment> implements KvmSerializable {
    public ArrayOfCompartment() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null entry is sent as SoapPrimitive.NullNilElement. An out-of-range index throws from Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The count follows size(), so the output always reflects the vector's contents when it is
        // serialized.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // This applies to every index. Both the element name and the namespace used here are sent
        // for each item.
        propertyInfo.name = "Compartment";
        propertyInfo.type = Compartment.class;
        propertyInfo.namespace = "urn:lannelio.com.au/data";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfCompartment(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null source yields an empty list. A source that is not a SoapObject throws at the cast
        // below.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // A child is skipped when it is null or not an AttributeContainer. For example, four
            // children with one null give three compartments.
            if (property != null && (property instanceof AttributeContainer)) {
                // The envelope's get converts the child to Compartment, and the cast result is
                // appended in source order.
                add((Compartment) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), Compartment.class));
            }
        }
    }
}
