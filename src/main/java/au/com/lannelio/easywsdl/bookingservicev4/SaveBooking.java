/*
 * Wraps a MakeBookingRequest as the element "request" for the save-booking call, in the same shape
 * as the reserve-seats wrapper. For writing, getPropertyCount, getPropertyInfo and getProperty
 * agree on a single slot at index 0. For reading, the two-argument constructor lets the envelope
 * convert the child.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SaveBooking extends AttributeContainer implements KvmSerializable, Serializable {

    public MakeBookingRequest request;

    public SaveBooking() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Any index other than 0 leaves info unchanged.
        switch (index) {
            case 0:
                info.type = MakeBookingRequest.class;
                info.name = "request";
                info.namespace = "http://tempuri.org/";
                break;
            default:
                break;
        }
    }

    public SaveBooking(Object o, ExtendedSoapSerializationEnvelope soapSerializationEnvelope) {
        if (o == null) return;

        // The source must be a SoapObject, otherwise this cast throws ClassCastException.
        SoapObject inst = (SoapObject) o;

        // request
        if (inst.hasProperty("request")) {
            // If the message has no request child, request stays null and getProperty reports
            // NullSkip for it.
            Object obj = inst.getProperty("request");
            request = (MakeBookingRequest) soapSerializationEnvelope.get(obj, MakeBookingRequest.class);
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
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
