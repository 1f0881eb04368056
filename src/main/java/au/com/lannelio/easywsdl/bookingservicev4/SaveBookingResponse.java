/*
 * Holds the reply to the save-booking call as one child element, SaveBookingResult, converted into
 * a SaveBookingResponse_1. The two-argument constructor reads it from a parsed SoapObject via the
 * envelope. getPropertyCount, getPropertyInfo and getProperty describe that one slot at index 0
 * and must be changed together if slots are added.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SaveBookingResponse extends AttributeContainer implements KvmSerializable, Serializable {

    public SaveBookingResponse_1 SaveBookingResult;

    public SaveBookingResponse() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = SaveBookingResponse_1.class;
                info.name = "SaveBookingResult";
                info.namespace = "http://tempuri.org/";
                break;
            default:
                break;
        }
    }

    public SaveBookingResponse(Object o, ExtendedSoapSerializationEnvelope soapSerializationEnvelope) {
        // With a null source every field keeps its default, so SaveBookingResult is null.
        if (o == null) return;

        SoapObject inst = (SoapObject) o;

        // SaveBookingResult
        if (inst.hasProperty("SaveBookingResult")) {
            Object obj = inst.getProperty("SaveBookingResult");
            // The envelope's get picks the conversion from the target class, and a result of any
            // other type fails this cast.
            SaveBookingResult = (SaveBookingResponse_1) soapSerializationEnvelope.get(obj, SaveBookingResponse_1.class);
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                // Unset results come back as NullSkip, and indices other than 0 give null.
                return SaveBookingResult != null ? SaveBookingResult : SoapPrimitive.NullSkip;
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
