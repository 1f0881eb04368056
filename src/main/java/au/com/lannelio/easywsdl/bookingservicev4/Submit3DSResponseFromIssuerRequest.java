/*
 * Carries a customer reference string, a list of issuer responses and an itinerary number, all in
 * the urn:lannelio.com.au/data namespace. On the way out, ksoap2 walks indexes 0 to 2 through
 * getPropertyInfo and getProperty, which must keep the same order. On the way in, the parsing
 * constructor reads each child by name, while setProperty drops anything passed by index.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Submit3DSResponseFromIssuerRequest extends AttributeContainer implements KvmSerializable, Serializable {

    public String CustomerReferenceID;
    /**
     * Starts as a new, non-null list object, so getProperty sends it rather than NullNilElement
     * unless a caller sets the field to null.
     */
    public ArrayOfInterface3DSIssuerResp IssuerResponses = new ArrayOfInterface3DSIssuerResp();
    /**
     * Defaults to 0, and getProperty returns it as it is.
     */
    public Integer ItineraryID = 0;
    
    public Submit3DSResponseFromIssuerRequest()
    {
        super();
    }
    
    @Override
    public Object getProperty(int arg0) {
        switch(arg0){
        case 0:
            return CustomerReferenceID != null ? CustomerReferenceID : SoapPrimitive.NullSkip;
        case 1:
            // A null list falls back to SoapPrimitive.NullNilElement, while a null CustomerReferenceID falls
            // back to SoapPrimitive.NullSkip.
            return IssuerResponses != null ? IssuerResponses : SoapPrimitive.NullNilElement;
        case 2:
            return ItineraryID;
        default:
            break;
        }
        // Indexes outside 0 to 2 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        if(index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomerReferenceID";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if(index == 1)
        {
            // Described with PropertyInfo.VECTOR_CLASS rather than the list class. Keep this in step with
            // the type of IssuerResponses.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "IssuerResponses";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if(index == 2)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ItineraryID";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }
    
    public Submit3DSResponseFromIssuerRequest(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // Missing children keep the field defaults: CustomerReferenceID stays null,
        // IssuerResponses keeps the instance created at construction, and ItineraryID stays 0. A
        // null paramObj keeps all three.
        if (paramObj == null) {
            return;
        }
        SoapObject rji = (SoapObject)paramObj;
        if (rji != null) {
            if (rji.hasProperty("CustomerReferenceID")) {
                Object objCustomerReferenceID = rji.getProperty("CustomerReferenceID");
                if(objCustomerReferenceID!= null && objCustomerReferenceID.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) objCustomerReferenceID;
                    if(j.toString() != null){
                        CustomerReferenceID = j.toString();
                    }
                }else if(objCustomerReferenceID instanceof String){
                    CustomerReferenceID =(String)objCustomerReferenceID;
                }
            }
            if (rji.hasProperty("IssuerResponses")) {
                Object objIssuerResponses = rji.getProperty("IssuerResponses");
                // Whenever the element exists, even with a null value, the default list is
                // replaced by one that the ArrayOfInterface3DSIssuerResp parsing constructor
                // builds from that value with the same envelope.
                IssuerResponses = new ArrayOfInterface3DSIssuerResp(objIssuerResponses, envelope);
            }
            if (rji.hasProperty("ItineraryID")) {
                Object objItineraryID = rji.getProperty("ItineraryID");
                if(objItineraryID!= null && objItineraryID.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) objItineraryID;
                    if(j.toString() != null){
                        // Text such as "42" becomes 42. Non-numeric text makes Integer.valueOf
                        // throw NumberFormatException out of the constructor.
                        ItineraryID = Integer.valueOf(j.toString());
                    }
                }else if(objItineraryID instanceof Integer){
                    ItineraryID =(Integer)objItineraryID;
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
