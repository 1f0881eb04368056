package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * List of enum values sent as plain strings in the TSA.Common namespace, unlike the
 * urn:lannelio.com.au lists.
 */
public class ArrayOfBookingProviders extends Vector<Enums.BookingProviders> implements KvmSerializable {
    public ArrayOfBookingProviders() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // Each value goes out as its toString() text, and a null entry goes out as
        // SoapPrimitive.NullNilElement.
        return get(i) != null ? get(i).toString() : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Items use PropertyInfo.STRING_CLASS rather than a class type because they are sent as strings.
        propertyInfo.name = "BookingProviders";
        propertyInfo.type = PropertyInfo.STRING_CLASS;
        propertyInfo.namespace = "http://schemas.datacontract.org/2004/07/TSA.Common";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    /**
     * Each child container's toString() is mapped back through fromString. Null input gives an
     * empty list, and null or non-container children are skipped.
     */
    public ArrayOfBookingProviders(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            if (property != null && (property instanceof AttributeContainer)) {
                add(Enums.BookingProviders.fromString(((AttributeContainer) soapObject.getProperty(i)).toString()));
            }
        }
    }
}
