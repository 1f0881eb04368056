package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SubmitItineraryForRedirect extends AttributeContainer implements KvmSerializable, Serializable {

    public SubmitItineraryForRedirectRequestV4 request;
    
    public SubmitItineraryForRedirect()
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
        // Index values other than 0 give null.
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
            info.type = SubmitItineraryForRedirectRequestV4.class;
            info.name = "request";
            info.namespace = "http://tempuri.org/";
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }
    
    public SubmitItineraryForRedirect(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null paramObj or an absent request child leaves request null. Otherwise envelope.get
        // converts the child, and the cast to SubmitItineraryForRedirectRequestV4 throws
        // ClassCastException if the result is another type.
        if (paramObj == null) {
            return;
        }
        SoapObject rji = (SoapObject)paramObj;
        if (rji != null) {
            if (rji.hasProperty("request")) {
                Object objrequest = rji.getProperty("request");
                request = (SubmitItineraryForRedirectRequestV4) envelope.get(objrequest, SubmitItineraryForRedirectRequestV4.class);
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
