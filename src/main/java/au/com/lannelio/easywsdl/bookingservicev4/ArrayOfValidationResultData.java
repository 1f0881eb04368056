/*
 * Lets a list of ValidationResultData items travel through ksoap2. Parsing goes through the
 * constructor that takes a SoapObject and the envelope. Output goes through getPropertyCount and
 * getProperty, with getPropertyInfo naming each entry.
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
 * Vector of ValidationResultData that serializes as repeated elements in the
 * urn:lannelio.com.au/data namespace.
 */
public class ArrayOfValidationResultData extends Vector<ValidationResultData> implements KvmSerializable {

    public ArrayOfValidationResultData() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "ValidationResultData";
        info.type = ValidationResultData.class;
        info.namespace = "urn:lannelio.com.au/data";
    }

    /**
     * The cast to SoapObject assumes the caller passes the parsed container element. Each complex
     * child is then converted through envelope.get, while null and primitive children are dropped.
     */
    public ArrayOfValidationResultData(Object propertyHolderBase, ExtendedSoapSerializationEnvelope envelope) {

        if (propertyHolderBase == null) {
            return;
        }

        SoapObject soap = (SoapObject) propertyHolderBase;
        int infoCount = soap.getPropertyCount();

        for (int i = 0; i < infoCount; i++) {
            Object info = soap.getProperty(i);
            if (info == null) {
                continue;
            }
            if (info instanceof AttributeContainer) {
                this.add((ValidationResultData) envelope.get((AttributeContainer) soap.getProperty(i), ValidationResultData.class));
            }
        }

    }

    public String getInnerText() {
        return null;
    }

    /**
     * A null entry is reported as SoapPrimitive.NullNilElement.
     */
    public Object getProperty(int index) {
        return this.get(index) != null ? this.get(index) : SoapPrimitive.NullNilElement;
    }

    /**
     * The number of properties reported is the number of list entries.
     */
    public int getPropertyCount() {
        return this.size();
    }

    public void setInnerText(String arg0) {
    }

    public void setProperty(int indx, Object obj) {

    }
}
