/*
 * Carries the list of per-seat reservation results as the vector element Results in the data
 * namespace. The two-argument constructor replaces the default list with one built from the parsed
 * child, and the KvmSerializable methods report that list at index 0.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReserveSeatsResponse_1 extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Starts empty, so a reply without Results still yields a non-null list. getProperty only
     * returns NullSkip if the field is later set to null.
     */
    public ArrayOfReserveSeatResult Results = new ArrayOfReserveSeatResult();

    public ReserveSeatsResponse_1() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "Results";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            default:
                break;
        }
    }

    public ReserveSeatsResponse_1(Object o, ExtendedSoapSerializationEnvelope soapSerializationEnvelope) {
        if (o == null) return;

        SoapObject inst = (SoapObject) o;

        // Results
        if (inst.hasProperty("Results")) {
            Object obj = inst.getProperty("Results");
            // The raw child, whatever its form, is handed to the list's own two-argument
            // constructor along with the envelope.
            Results = new ArrayOfReserveSeatResult(obj, soapSerializationEnvelope);
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return Results != null ? Results : SoapPrimitive.NullSkip;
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
