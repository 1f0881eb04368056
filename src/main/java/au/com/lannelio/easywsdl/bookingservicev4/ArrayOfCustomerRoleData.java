/*
 * Lets ksoap2 send a Vector of CustomerRoleData as repeated child elements and rebuild it from a
 * received SoapObject. Output uses the size and index access. Input keeps the order of the source
 * children.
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
 * SOAP list of CustomerRoleData elements in urn:lannelio.com.au, kept in insertion order.
 */
public class ArrayOfCustomerRoleData extends Vector<CustomerRoleData> implements KvmSerializable {
    public ArrayOfCustomerRoleData() {
    }

    @Override // KvmSerializable
    public Object getProperty(int i) {
        // A null entry becomes SoapPrimitive.NullNilElement. An index outside the list throws from Vector.get.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override // KvmSerializable
    public int getPropertyCount() {
        // The number of properties equals the number of stored items, counted when this is called.
        return size();
    }

    public String getInnerText() {
        return null;
    }

    @Override // KvmSerializable
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The index is not used, so every role is written under the same name, class and
        // namespace.
        propertyInfo.name = "CustomerRoleData";
        propertyInfo.type = CustomerRoleData.class;
        propertyInfo.namespace = "urn:lannelio.com.au";
    }

    @Override // KvmSerializable
    public void setProperty(int i, Object obj) {
    }

    public void setInnerText(String str) {
    }

    public ArrayOfCustomerRoleData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // A null source gives an empty list. Any other non-SoapObject input fails at the cast
        // below.
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        int propertyCount = soapObject.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = soapObject.getProperty(i);
            // Entries that are null or not an AttributeContainer are skipped. For example,
            // children [A, null, B, C] give a three-item list.
            if (property != null && (property instanceof AttributeContainer)) {
                // The envelope converts each remaining child to CustomerRoleData, and the item is
                // appended in order.
                add((CustomerRoleData) extendedSoapSerializationEnvelope.get((AttributeContainer) soapObject.getProperty(i), CustomerRoleData.class));
            }
        }
    }
}
