/*
 * Exposes a Vector of CustomerDiscountData to ksoap2 as repeated child elements, one per item. It
 * reads the same shape back from a received SoapObject. Writing counts with size(), and reading
 * appends converted children in order.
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
 * SOAP list of CustomerDiscountData elements in urn:lannelio.com.au/data, not the plain
 * urn:lannelio.com.au used by most lists.
 */
public class ArrayOfCustomerDiscountData extends Vector<CustomerDiscountData> implements KvmSerializable {
    public ArrayOfCustomerDiscountData() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null item is written as SoapPrimitive.NullNilElement. An index beyond size()-1 throws from
        // Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The count mirrors the vector size at the moment it is asked for, so an empty vector
        // sends no children.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Every index gets the same description, and this namespace is applied to each item.
        propertyInfo.name = "CustomerDiscountData";
        propertyInfo.type = CustomerDiscountData.class;
        propertyInfo.namespace = "urn:lannelio.com.au/data";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfCustomerDiscountData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null input produces an empty list. Non-null input must be a SoapObject or the next
        // cast throws ClassCastException.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // Null children and children that are not an AttributeContainer are filtered out, so
            // the list can end up shorter than the source.
            if (property != null && (property instanceof AttributeContainer)) {
                // The envelope's get turns each kept child into CustomerDiscountData before it is
                // appended.
                add((CustomerDiscountData) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), CustomerDiscountData.class));
            }
        }
    }
}
