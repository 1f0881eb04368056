/*
 * Holds the reply to a seat reservation as one child element, ReserveSeatsResult, whose content is
 * turned into a ReserveSeatsResponse_1. The two-argument constructor reads it from a parsed
 * SoapObject through the envelope. getPropertyCount, getPropertyInfo and getProperty expose the
 * same single slot at index 0 for writing.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReserveSeatsResponse extends AttributeContainer implements KvmSerializable, Serializable {

    public ReserveSeatsResponse_1 ReserveSeatsResult;

    public ReserveSeatsResponse() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = ReserveSeatsResponse_1.class;
                info.name = "ReserveSeatsResult";
                info.namespace = "http://tempuri.org/";
                break;
            default:
                break;
        }
    }

    public ReserveSeatsResponse(Object o, ExtendedSoapSerializationEnvelope soapSerializationEnvelope) {
        // A null source builds an empty response with ReserveSeatsResult left null.
        if (o == null) return;

        SoapObject inst = (SoapObject) o;

        // ReserveSeatsResult
        if (inst.hasProperty("ReserveSeatsResult")) {
            Object obj = inst.getProperty("ReserveSeatsResult");
            // Conversion is delegated to the envelope's get with the target class. If the returned
            // object is not a ReserveSeatsResponse_1, the cast throws ClassCastException.
            ReserveSeatsResult = (ReserveSeatsResponse_1) soapSerializationEnvelope.get(obj, ReserveSeatsResponse_1.class);
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                // A missing result is returned as NullSkip rather than null.
                return ReserveSeatsResult != null ? ReserveSeatsResult : SoapPrimitive.NullSkip;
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
