/*
 * A Vector of PaymentTypeSavingsData that ksoap2 can populate and serialize: parsing runs through
 * the two-argument constructor, which converts each child via the envelope, and writing runs
 * through the count, description and per-index value methods.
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
 * List of PaymentTypeSavingsData, written as repeated PaymentTypeSavingsData elements in the list's namespace.
 */
public class ArrayOfPaymentTypeSavingsData extends Vector<PaymentTypeSavingsData> implements KvmSerializable {

    public ArrayOfPaymentTypeSavingsData() {
    }

    /**
     * Index and properties are unused; every position yields this one description.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "PaymentTypeSavingsData";
        info.type = PaymentTypeSavingsData.class;
        info.namespace = "urn:lannelio.com.au";
    }

    /**
     * A null argument leaves the list empty; children that are not complex values are skipped.
     */
    public ArrayOfPaymentTypeSavingsData(Object basicType, ExtendedSoapSerializationEnvelope envelope) {
        // Returning here keeps a missing list as an empty Vector, not a NullPointerException.
        if (basicType == null) return;
        SoapObject soap = (SoapObject) basicType;
        for (int i = 0; i < soap.getPropertyCount(); i++) {
            Object obj = soap.getProperty(i);
            // Children failing this test, including null ones, are left out; three children with
            // one null give size two.
            if (obj instanceof AttributeContainer) {
                add((PaymentTypeSavingsData) envelope.get(obj, PaymentTypeSavingsData.class));
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Null entries become the nil placeholder, so the count from getPropertyCount is always
        // matched.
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
