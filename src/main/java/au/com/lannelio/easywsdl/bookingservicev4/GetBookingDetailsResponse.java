package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetBookingDetailsResponse extends AttributeContainer implements
        KvmSerializable, Serializable {
    public MakeBookingResponse GetBookingDetailsResult;

    public GetBookingDetailsResponse() {
        super();
    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            // A null result is written as the SoapPrimitive.NullSkip marker.
            return this.GetBookingDetailsResult != null ? this.GetBookingDetailsResult
                    : SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties,
            PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = MakeBookingResponse.class;
            info.name = "GetBookingDetailsResult";
            info.namespace = "http://tempuri.org/";
        }
    }

    public void setInnerText(String s) {
    }

    public String getInnerText() {
        return null;
    }

    public GetBookingDetailsResponse(Object soapObject,
            ExtendedSoapSerializationEnvelope __envelope) {
        super();
        // Null input, or a reply without the element, leaves GetBookingDetailsResult null, so
        // callers must check it before reading.
        if (soapObject == null)
            return;
        SoapObject obj = (SoapObject) soapObject;

        if (obj.hasProperty("GetBookingDetailsResult")) {
            this.GetBookingDetailsResult = (MakeBookingResponse) __envelope
                    .get(obj.getProperty("GetBookingDetailsResult"),
                            MakeBookingResponse.class);
        }
    }

}
