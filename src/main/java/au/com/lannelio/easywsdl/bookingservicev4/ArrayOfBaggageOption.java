/*
 * Lets ksoap2 treat a Vector of BaggageOption as a repeated SOAP element. The KvmSerializable
 * methods expose one property per item for output. The two-argument constructor rebuilds the list
 * from a received SoapObject, keeping the child order.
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
 * SOAP list of BaggageOption elements in urn:lannelio.com.au, serialized in insertion order.
 */
public class ArrayOfBaggageOption extends Vector<BaggageOption> implements KvmSerializable {
    public ArrayOfBaggageOption() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null item is written as SoapPrimitive.NullNilElement. An index past size()-1 throws from
        // Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // One property is reported per stored item, so an empty vector writes no child elements.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Every index gets the same name, class and namespace, and the i argument is not used.
        propertyInfo.name = "BaggageOption";
        propertyInfo.type = BaggageOption.class;
        propertyInfo.namespace = "urn:lannelio.com.au";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfBaggageOption(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null input leaves the list empty. Any non-null input must be a SoapObject or the next
        // cast throws.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // Null children and children that are not an AttributeContainer are passed over, so
            // indexes in the list can differ from the child positions.
            if (property != null && (property instanceof AttributeContainer)) {
                // Each kept child is converted by the envelope to BaggageOption and appended at
                // the end.
                add((BaggageOption) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), BaggageOption.class));
            }
        }
    }
}
