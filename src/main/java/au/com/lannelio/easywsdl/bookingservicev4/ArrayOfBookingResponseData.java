/*
 * Presents a Vector of BookingResponseData to ksoap2 as a list of child elements. Serialization
 * takes its count from size() and reads items by index. The envelope-based constructor fills the
 * vector from a received SoapObject in element order.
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
 * SOAP list of BookingResponseData elements in urn:lannelio.com.au, written in insertion order.
 */
public class ArrayOfBookingResponseData extends Vector<BookingResponseData> implements KvmSerializable {
    public ArrayOfBookingResponseData() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null item is written as SoapPrimitive.NullNilElement. An index outside the list throws from
        // Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The size is read each time it is asked for, so the written count always matches the
        // vector's contents at that moment.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // This does not depend on i: all items share one element name, class and namespace.
        propertyInfo.name = "BookingResponseData";
        propertyInfo.type = BookingResponseData.class;
        propertyInfo.namespace = "urn:lannelio.com.au";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfBookingResponseData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null source produces an empty list. A source of any type other than SoapObject fails
        // at the cast that follows.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // A child is added only if it is non-null and an AttributeContainer. For example,
            // children [A, null, B] yield [A, B].
            if (property != null && (property instanceof AttributeContainer)) {
                // The envelope's get does the conversion to BookingResponseData. Its result is
                // cast and appended in order.
                add((BookingResponseData) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), BookingResponseData.class));
            }
        }
    }
}
