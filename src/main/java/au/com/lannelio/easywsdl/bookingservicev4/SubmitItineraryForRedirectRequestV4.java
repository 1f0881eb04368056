package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.AttributeContainer;
import xe.KvmSerializable;
import xe.PropertyInfo;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * Redirect request with index 0 Itinerary and 1 PartnerCode. Both are in the datacontract.org V4
 * namespace, not tempuri.org.
 */
public class SubmitItineraryForRedirectRequestV4 extends AttributeContainer implements KvmSerializable, Serializable {

    public BookingDataV4 Itinerary;
    public String PartnerCode;
    
    public SubmitItineraryForRedirectRequestV4()
    {
        super();
    }
    
    @Override
    public Object getProperty(int arg0) {
        switch(arg0){
        case 0:
            // Either field may be null. Each null is sent as SoapPrimitive.p.
            return Itinerary != null ? Itinerary : SoapPrimitive.p;
        case 1:
            return PartnerCode != null ? PartnerCode : SoapPrimitive.p;
        default:
            break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        if(index == 0)
        {
            // Itinerary is described by its class, so BookingDataV4 must itself support this
            // property-by-index protocol.
            info.v = BookingDataV4.class;
            info.b = "Itinerary";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4";
        }
        if(index == 1)
        {
            info.v = PropertyInfo.z;
            info.b = "PartnerCode";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4";
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }
    
    /**
     * A null paramObj leaves both fields null.
     */
    public SubmitItineraryForRedirectRequestV4(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null) {
            return;
        }
        SoapObject rji = (SoapObject)paramObj;
        if (rji != null) {
            if (rji.o("Itinerary")) {
                Object objItinerary = (Object)rji.k("Itinerary");
                // The itinerary goes through envelope.get, and PartnerCode is read as plain text
                // or a SoapPrimitive. Any other value type leaves PartnerCode null.
                Itinerary = (BookingDataV4) envelope.get(objItinerary, BookingDataV4.class);
            }
            if (rji.o("PartnerCode")) {
                Object objPartnerCode = (Object)rji.k("PartnerCode");
                if(objPartnerCode!= null && objPartnerCode.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) objPartnerCode;
                    if(j.toString() != null){
                        PartnerCode = j.toString();
                    }
                }else if(objPartnerCode instanceof String){
                    PartnerCode =(String)objPartnerCode;
                }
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
