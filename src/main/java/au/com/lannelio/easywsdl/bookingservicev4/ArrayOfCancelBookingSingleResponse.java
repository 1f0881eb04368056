/*
 * Adapts a Vector of CancelBookingSingleResponse to ksoap2's KvmSerializable. Each item is exposed
 * as one child element when writing, and the count tracks the vector size. The envelope
 * constructor builds the list back from a received SoapObject in child order.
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
 * SOAP list of CancelBookingSingleResponse items qualified by the bookings data-contract
 * namespace, not urn:lannelio.com.au like most sibling lists.
 */
public class ArrayOfCancelBookingSingleResponse extends Vector<CancelBookingSingleResponse> implements KvmSerializable {
    public ArrayOfCancelBookingSingleResponse() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null entry is sent as SoapPrimitive.NullNilElement. An index beyond size()-1 throws from
        // Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The count equals size(), so the number of elements written follows whatever the vector
        // holds at serialization time.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Name, class and namespace are the same for every index. The namespace string must match
        // the one the service uses for these items, or the elements will not be recognised on the
        // wire.
        propertyInfo.name = "CancelBookingSingleResponse";
        propertyInfo.type = CancelBookingSingleResponse.class;
        propertyInfo.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfCancelBookingSingleResponse(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null source returns an empty list. A non-SoapObject source throws ClassCastException
        // at the following cast.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // Children that are null or not an AttributeContainer are left out, so two valid
            // children among four give a two-item list.
            if (property != null && (property instanceof AttributeContainer)) {
                // The envelope converts each kept child to CancelBookingSingleResponse, and the
                // cast result is appended.
                add((CancelBookingSingleResponse) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), CancelBookingSingleResponse.class));
            }
        }
    }
}
