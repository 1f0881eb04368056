/*
 * Builds a ReserveSeatResult list from a parsed SOAP body and exposes it back to ksoap2 by
 * position, so the same type serves for reading responses and writing requests.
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
 * Vector of ReserveSeatResult that serializes as repeated elements in the urn:lannelio.com.au/data
 * namespace.
 */
public class ArrayOfReserveSeatResult extends Vector<ReserveSeatResult> implements KvmSerializable {

    public ArrayOfReserveSeatResult() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "ReserveSeatResult";
        info.type = ReserveSeatResult.class;
        info.namespace = "urn:lannelio.com.au/data";
    }

    /**
     * A null source leaves the list empty. Otherwise each non-null AttributeContainer child is
     * converted by envelope.get into a ReserveSeatResult and appended in document order.
     */
    public ArrayOfReserveSeatResult(Object propertyHolderBase, ExtendedSoapSerializationEnvelope envelope) {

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
                this.add((ReserveSeatResult) envelope.get((AttributeContainer) soap.getProperty(i), ReserveSeatResult.class));
            }
        }

    }

    public String getInnerText() {
        return null;
    }

    /**
     * A null element is sent as SoapPrimitive.NullNilElement.
     */
    public Object getProperty(int index) {
        return this.get(index) != null ? this.get(index) : SoapPrimitive.NullNilElement;
    }

    /**
     * Indexes zero to size minus one are what the serializer passes back into getProperty and
     * getPropertyInfo.
     */
    public int getPropertyCount() {
        return this.size();
    }

    public void setInnerText(String arg0) {
    }

    public void setProperty(int indx, Object obj) {

    }
}
