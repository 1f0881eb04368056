/*
 * Carries an itinerary, as BookingDataV4, and a partner code string, both in the
 * schemas.datacontract.org V4 namespace named in getPropertyInfo. getPropertyInfo and getProperty
 * map index 0 to the itinerary and index 1 to the partner code, and getPropertyCount reports 2, so
 * the three must change together. The parsing constructor goes the other way, reading each child
 * by name.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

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
            // Either field may be null. Each null is sent as SoapPrimitive.NullSkip.
            return Itinerary != null ? Itinerary : SoapPrimitive.NullSkip;
        case 1:
            return PartnerCode != null ? PartnerCode : SoapPrimitive.NullSkip;
        default:
            break;
        }
        // Indexes other than 0 and 1 give null.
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
            info.type = BookingDataV4.class;
            info.name = "Itinerary";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4";
        }
        if(index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PartnerCode";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4";
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }
    
    public SubmitItineraryForRedirectRequestV4(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // Each field is set only when its child exists; a null paramObj or missing children leave
        // both null. The itinerary is converted by envelope.get and cast to BookingDataV4. The
        // partner code is read from an exact SoapPrimitive's text or taken as a String, and any
        // other value leaves it null.
        if (paramObj == null) {
            return;
        }
        SoapObject rji = (SoapObject)paramObj;
        if (rji != null) {
            if (rji.hasProperty("Itinerary")) {
                Object objItinerary = rji.getProperty("Itinerary");
                Itinerary = (BookingDataV4) envelope.get(objItinerary, BookingDataV4.class);
            }
            if (rji.hasProperty("PartnerCode")) {
                Object objPartnerCode = rji.getProperty("PartnerCode");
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
