/*
 * Outer wrapper of the pre-cancel reply. Its single property, PreCancelBookingResult, holds a
 * PreCancelBookingResponse_1, which in turn holds the list of per-booking results. The SOAP
 * constructor reads that child through envelope.get and casts it. getProperty and getPropertyInfo
 * expose it again as index 0, typed by its class.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PreCancelBookingResponse  extends AttributeContainer implements KvmSerializable, Serializable {
	
    /**
     * Null until read from a reply; a null value goes out as SoapPrimitive.NullSkip.
     */
    public PreCancelBookingResponse_1 PreCancelBookingResult;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.PreCancelBookingResult != null) ? this.PreCancelBookingResult : SoapPrimitive.NullSkip;
        }
        
        // Indices other than 0 return null.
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
                info.type = PreCancelBookingResponse_1.class;
                info.name = "PreCancelBookingResult";
                info.namespace = "http://tempuri.org/";
                break;
            default:
                break;
        }
    }

	public PreCancelBookingResponse(){}
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    public PreCancelBookingResponse(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        SoapObject soapObject = (SoapObject) soapData;
        
		if (soapObject.hasProperty("PreCancelBookingResult")) {
            Object obj = soapObject.getProperty("PreCancelBookingResult");
	        // The cast requires envelope.get to return a PreCancelBookingResponse_1 or null; any
	        // other object throws ClassCastException.
	        this.PreCancelBookingResult = (PreCancelBookingResponse_1) envelope.get(obj, PreCancelBookingResponse_1.class);        
        }
    }
	


}
