/*
 * Gives ksoap2 a KvmSerializable view of a Vector of CarPriceBreakdownData. When writing, every
 * index is one child element and the size sets the count. When reading, the envelope constructor
 * appends converted children from a SoapObject in their original order.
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
 * SOAP list of CarPriceBreakdownData elements in urn:lannelio.com.au, serialized in insertion order.
 */
public class ArrayOfCarPriceBreakdownData extends Vector<CarPriceBreakdownData> implements KvmSerializable {
    public ArrayOfCarPriceBreakdownData() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null entry is written as SoapPrimitive.NullNilElement. An index past the end throws from
        // Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // Because the count comes from the live size, any item added just before sending is
        // included.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // i is not consulted, so every entry is described as a CarPriceBreakdownData element in
        // the same namespace.
        propertyInfo.name = "CarPriceBreakdownData";
        propertyInfo.type = CarPriceBreakdownData.class;
        propertyInfo.namespace = "urn:lannelio.com.au";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfCarPriceBreakdownData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // Nothing is read from a null source, and the list stays empty. Any other source must be a
        // SoapObject.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // A child that is null or not an AttributeContainer is skipped, so three children with
            // one null give two breakdown items.
            if (property != null && (property instanceof AttributeContainer)) {
                // The conversion to CarPriceBreakdownData is left to the envelope's get, and the
                // cast result is appended.
                add((CarPriceBreakdownData) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), CarPriceBreakdownData.class));
            }
        }
    }
}
