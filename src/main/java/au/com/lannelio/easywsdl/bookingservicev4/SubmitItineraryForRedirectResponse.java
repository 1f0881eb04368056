package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SubmitItineraryForRedirectResponse extends AttributeContainer implements KvmSerializable, Serializable {

    public SubmitItineraryForRedirectResponseV4 SubmitItineraryForRedirectResult;
    
    public SubmitItineraryForRedirectResponse()
    {
        super();
    }
    
    @Override
    public Object getProperty(int arg0) {
        switch(arg0){
        case 0:
            // A null result is sent as SoapPrimitive.NullSkip.
            return SubmitItineraryForRedirectResult != null ? SubmitItineraryForRedirectResult : SoapPrimitive.NullSkip;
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
            info.type = SubmitItineraryForRedirectResponseV4.class;
            info.name = "SubmitItineraryForRedirectResult";
            info.namespace = "http://tempuri.org/";
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }
    
    public SubmitItineraryForRedirectResponse(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // With a null paramObj or no result child, the field stays null. Otherwise envelope.get
        // converts the child, and the cast to SubmitItineraryForRedirectResponseV4 throws
        // ClassCastException if get returns another type.
        if (paramObj == null) {
            return;
        }
        SoapObject rji = (SoapObject)paramObj;
        if (rji != null) {
            if (rji.hasProperty("SubmitItineraryForRedirectResult")) {
                Object objSubmitItineraryForRedirectResult = rji.getProperty("SubmitItineraryForRedirectResult");
                SubmitItineraryForRedirectResult = (SubmitItineraryForRedirectResponseV4) envelope.get(objSubmitItineraryForRedirectResult, SubmitItineraryForRedirectResponseV4.class);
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
