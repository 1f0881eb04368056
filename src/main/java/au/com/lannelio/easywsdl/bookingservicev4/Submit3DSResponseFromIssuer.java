package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Submit3DSResponseFromIssuer extends AttributeContainer implements KvmSerializable, Serializable {

    public Submit3DSResponseFromIssuerRequest request;
    
    public Submit3DSResponseFromIssuer()
    {
        super();
    }
    
    @Override
    public Object getProperty(int arg0) {
        switch(arg0){
        case 0:
            // A null request is sent as SoapPrimitive.NullSkip instead of null.
            return request != null ? request : SoapPrimitive.NullSkip;
        default:
            break;
        }
        // Any index other than 0 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        if(index == 0)
        {
            info.type = Submit3DSResponseFromIssuerRequest.class;
            info.name = "request";
            info.namespace = "http://tempuri.org/";
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }
    
    public Submit3DSResponseFromIssuer(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null paramObj or a missing request element leaves request null. Otherwise the object
        // from envelope.get is cast to Submit3DSResponseFromIssuerRequest, which throws
        // ClassCastException if it is another type.
        if (paramObj == null) {
            return;
        }
        SoapObject rji = (SoapObject)paramObj;
        if (rji != null) {
            if (rji.hasProperty("request")) {
                Object objrequest = rji.getProperty("request");
                request = (Submit3DSResponseFromIssuerRequest) envelope.get(objrequest, Submit3DSResponseFromIssuerRequest.class);
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
        // ignore
    }

}
