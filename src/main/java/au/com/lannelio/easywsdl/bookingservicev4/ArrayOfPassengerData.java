/*
 * Converts between a parsed SOAP list and a Vector of PassengerData: the two-argument constructor
 * reads each child through the envelope, and the KvmSerializable methods let ksoap2 write the
 * entries back out in list order.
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
 * List of PassengerData, written as repeated PassengerData elements in the list's namespace.
 */
public class ArrayOfPassengerData extends Vector<PassengerData> implements KvmSerializable {

    public ArrayOfPassengerData() {
    }

    /**
     * The index is ignored, so every entry gets the same element name, class and namespace.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "PassengerData";
        info.type = PassengerData.class;
        info.namespace = "urn:lannelio.com.au/june-2013/data";
    }

    /**
     * A null argument leaves the list empty; children that are not complex values are skipped.
     */
    public ArrayOfPassengerData(Object basicType, ExtendedSoapSerializationEnvelope envelope) {
        if (basicType == null) return;
        SoapObject soap = (SoapObject) basicType;
        for (int i = 0; i < soap.getPropertyCount(); i++) {
            Object obj = soap.getProperty(i);
            // A null child fails this test and is dropped, so three children with one null give a
            // list of size two.
            if (obj instanceof AttributeContainer) {
                add((PassengerData) envelope.get(obj, PassengerData.class));
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // A null entry is handed out as the ksoap2 nil placeholder, so the property count still
        // equals size().
        return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
