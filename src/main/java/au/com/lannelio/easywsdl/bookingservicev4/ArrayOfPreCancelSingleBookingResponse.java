/*
 * Reads a parsed SOAP list into a Vector of PreCancelSingleBookingResponse and lets ksoap2 write
 * it back: the constructor converts each child via the envelope, and the property methods give the
 * size, the element description and each entry by index.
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
 * List of PreCancelSingleBookingResponse, written as repeated PreCancelSingleBookingResponse elements in the list's namespace.
 */
public class ArrayOfPreCancelSingleBookingResponse extends Vector<PreCancelSingleBookingResponse> implements KvmSerializable {

    public ArrayOfPreCancelSingleBookingResponse() {
    }

    /**
     * Every entry is described identically; this list's element namespace differs from the one
     * used by the other lists in this package.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "PreCancelSingleBookingResponse";
        info.type = PreCancelSingleBookingResponse.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
    }

    /**
     * A null argument leaves the list empty; children that are not complex values are skipped.
     */
    public ArrayOfPreCancelSingleBookingResponse(Object basicType, ExtendedSoapSerializationEnvelope envelope) {
        // A null argument leaves the list empty before any cast or property access.
        if (basicType == null) return;
        SoapObject soap = (SoapObject) basicType;
        for (int i = 0; i < soap.getPropertyCount(); i++) {
            Object obj = soap.getProperty(i);
            // Null children are skipped, so four children with one null produce three entries in
            // their original order.
            if (obj instanceof AttributeContainer) {
                add((PreCancelSingleBookingResponse) envelope.get(obj, PreCancelSingleBookingResponse.class));
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // A null entry is passed on as the nil placeholder; an index outside 0 to size()-1 throws
        // ArrayIndexOutOfBoundsException from Vector.get.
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
