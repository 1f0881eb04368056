package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetBookingDetails extends AttributeContainer implements
        KvmSerializable, Serializable {
    public GetBookingDetailsRequest request;

    public GetBookingDetails() {
        super();
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // A null request is sent as the SoapPrimitive.NullSkip marker. Any other index returns
        // null.
        if (propertyIndex == 0) {
            return this.request != null ? this.request : SoapPrimitive.NullSkip;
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
            info.type = GetBookingDetailsRequest.class;
            info.name = "request";
            info.namespace = "http://tempuri.org/";
        }
    }

    public void setInnerText(String s) {
    }

    public String getInnerText() {
        return null;
    }

    public GetBookingDetails(Object soapObject,
            ExtendedSoapSerializationEnvelope __envelope) {
        super();
        // Null input, or a message without a "request" element, leaves request null.
        if (soapObject == null)
            return;
        SoapObject obj = (SoapObject) soapObject;

        if (obj.hasProperty("request")) {
            this.request = (GetBookingDetailsRequest) __envelope
                    .get(obj.getProperty("request"),
                            GetBookingDetailsRequest.class);
        }
    }

}
