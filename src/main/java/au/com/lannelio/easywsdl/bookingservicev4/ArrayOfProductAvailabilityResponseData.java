/*
 * Reads a parsed SOAP list into a Vector of ProductAvailabilityResponseData and exposes it for
 * writing: the constructor converts each child through the envelope in order, and the
 * KvmSerializable methods give ksoap2 the size, a fixed element description and each entry by
 * index.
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
 * List of ProductAvailabilityResponseData, written as repeated ProductAvailabilityResponseData elements in the list's namespace.
 */
public class ArrayOfProductAvailabilityResponseData extends Vector<ProductAvailabilityResponseData> implements KvmSerializable {

    public ArrayOfProductAvailabilityResponseData() {
    }

    /**
     * Index is not used, so all entries are written as this one element type.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "ProductAvailabilityResponseData";
        info.type = ProductAvailabilityResponseData.class;
        info.namespace = "urn:lannelio.com.au";
    }

    /**
     * A null argument leaves the list empty; children that are not complex values are skipped.
     */
    public ArrayOfProductAvailabilityResponseData(Object basicType, ExtendedSoapSerializationEnvelope envelope) {
        if (basicType == null) return;
        // Any non-null argument other than a SoapObject throws ClassCastException at this cast.
        SoapObject soap = (SoapObject) basicType;
        for (int i = 0; i < soap.getPropertyCount(); i++) {
            Object obj = soap.getProperty(i);
            // Null children are left out, so a source of four children with one null gives three
            // entries.
            if (obj instanceof AttributeContainer) {
                add((ProductAvailabilityResponseData) envelope.get(obj, ProductAvailabilityResponseData.class));
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // A null entry becomes the nil placeholder, keeping the written count equal to size().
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
