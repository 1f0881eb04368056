/*
 * Holds a list of ProviderBookingReferenceKeys that ksoap2 reads and writes as repeated child
 * elements. The two-argument constructor fills the list from a parsed SoapObject and hands each
 * child to the envelope for conversion. When writing, getPropertyCount, getProperty and
 * getPropertyInfo let the serializer walk the list by index.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfProviderBookingReferenceKeys extends Vector<ProviderBookingReferenceKeys> implements KvmSerializable {

    public ArrayOfProviderBookingReferenceKeys() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "ProviderBookingReferenceKeys";
        info.type = ProviderBookingReferenceKeys.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
    }

    public ArrayOfProviderBookingReferenceKeys(Object propertyHolderBase, ExtendedSoapSerializationEnvelope envelope) {

        if (propertyHolderBase == null) {
            return;
        }

        SoapObject soap = (SoapObject) propertyHolderBase;
        int infoCount = soap.getPropertyCount();

        // Children that are not AttributeContainers, such as bare primitives, are skipped without
        // error, so the list can end up shorter than the source property count.
        for (int i = 0; i < infoCount; i++) {
            Object info = soap.getProperty(i);
            if (info == null) {
                continue;
            }
            if (info instanceof AttributeContainer) {
                this.add((ProviderBookingReferenceKeys) envelope.get((AttributeContainer) soap.getProperty(i), ProviderBookingReferenceKeys.class));
            }
        }

    }

    public String getInnerText() {
        return null;
    }

    /**
     * A null element is reported as SoapPrimitive.NullNilElement instead of null.
     */
    public Object getProperty(int index) {
        return this.get(index) != null ? this.get(index) : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return this.size();
    }

    public void setInnerText(String arg0) {
    }

    public void setProperty(int indx, Object obj) {

    }
}
