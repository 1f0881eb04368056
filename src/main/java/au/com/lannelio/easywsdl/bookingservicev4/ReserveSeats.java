/*
 * Wraps one ReserveSeatsRequest as the element "request" of a ksoap2 message. For writing, ksoap2
 * calls getPropertyCount, getPropertyInfo and getProperty, and all three must agree that index 0
 * is the only slot. For reading, the two-argument constructor passes the child element to the
 * envelope for conversion.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReserveSeats extends AttributeContainer implements KvmSerializable, Serializable {

    public ReserveSeatsRequest request;

    public ReserveSeats() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = ReserveSeatsRequest.class;
                info.name = "request";
                info.namespace = "http://tempuri.org/";
                break;
            default:
                break;
        }
    }

    public ReserveSeats(Object o, ExtendedSoapSerializationEnvelope soapSerializationEnvelope) {
        if (o == null) return;

        // Any source other than a SoapObject throws ClassCastException here. A null source has
        // already returned above, leaving request null.
        SoapObject inst = (SoapObject) o;

        // request
        if (inst.hasProperty("request")) {
            Object obj = inst.getProperty("request");
            request = (ReserveSeatsRequest) soapSerializationEnvelope.get(obj, ReserveSeatsRequest.class);
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                // An unset request is reported as the NullSkip marker rather than null, while any
                // index past 0 gives null.
                return request != null ? request : SoapPrimitive.NullSkip;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

}
