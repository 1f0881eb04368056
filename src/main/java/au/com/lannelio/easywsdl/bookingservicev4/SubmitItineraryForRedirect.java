package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.AttributeContainer;
import xe.KvmSerializable;
import xe.PropertyInfo;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * SOAP operation wrapper with one property, "request", in the tempuri.org namespace. The request's
 * own fields use a different namespace.
 */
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
            // A null request is sent as SoapPrimitive.p instead of null.
            return request != null ? request : SoapPrimitive.p;
        default:
            break;
        }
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
            info.v = SubmitItineraryForRedirectRequestV4.class;
            info.b = "request";
            info.e = "http://tempuri.org/";
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }
    
    /**
     * The nested element is converted by envelope.get into SubmitItineraryForRedirectRequestV4, so
     * envelope must be non-null when "request" is present.
     */
    public SubmitItineraryForRedirect(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null) {
            return;
        }
        SoapObject rji = (SoapObject)paramObj;
        if (rji != null) {
            if (rji.o("request")) {
                Object objrequest = (Object)rji.k("request");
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
