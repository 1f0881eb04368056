/*
 * Inner body of the pre-cancel reply, holding the list of per-booking pre-cancel results. The list
 * field starts empty and is replaced by the SOAP constructor when the element
 * PreCancelSingleBookingResponses is present, so a reply without it still gives an empty, non-null
 * list. For sending, index 0 returns the list object, falling back to SoapPrimitive.NullSkip only
 * if the field has been set to null.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PreCancelBookingResponse_1  extends AttributeContainer implements KvmSerializable, Serializable {
	
    public ArrayOfPreCancelSingleBookingResponse PreCancelSingleBookingResponses = new ArrayOfPreCancelSingleBookingResponse();




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.PreCancelSingleBookingResponses != null) ? this.PreCancelSingleBookingResponses : SoapPrimitive.NullSkip;
        }
        
        // Any index other than 0 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex) {
            case 0:
                // Declared as PropertyInfo.VECTOR_CLASS rather than a class, as with the list property in
                // PreCancelBookingRequest.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "PreCancelSingleBookingResponses";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            default:
                break;
        }
    }

	public PreCancelBookingResponse_1(){}
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    public PreCancelBookingResponse_1(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        SoapObject soapObject = (SoapObject) soapData;
        if (soapObject.hasProperty("PreCancelSingleBookingResponses")) {
            Object obj = soapObject.getProperty("PreCancelSingleBookingResponses");
	        // The list type's own constructor converts obj using the same envelope; an element
	        // that is present but null still reaches it.
	        this.PreCancelSingleBookingResponses = new ArrayOfPreCancelSingleBookingResponse(obj,envelope);
        }
    }
	


}
