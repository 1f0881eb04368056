/*
 * Wraps one PreCancelBookingRequest as the single child element named request of the outgoing
 * pre-cancel call. getPropertyInfo types index 0 by the request's class, so the nested object is
 * written through its own KvmSerializable methods. The SOAP constructor hands the matching child
 * to envelope.get for conversion.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PreCancelBooking  extends AttributeContainer implements KvmSerializable, Serializable {
	
    public PreCancelBookingRequest request;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                // A null request falls back to SoapPrimitive.NullSkip instead of being passed to
                // the serializer.
                return (this.request != null) ? this.request : SoapPrimitive.NullSkip;
        }
        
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
                info.type = PreCancelBookingRequest.class;
                info.name = "request";
                info.namespace = "http://tempuri.org/";
                break;
            default:
                break;
        }
    }

	public PreCancelBooking(){}
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    public PreCancelBooking(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        SoapObject soapObject = (SoapObject) soapData;
        
		if (soapObject.hasProperty("request")) {
            Object obj = soapObject.getProperty("request");
	        // The result of envelope.get is cast, so it must be a PreCancelBookingRequest or null;
	        // any other object throws ClassCastException here.
	        this.request = (PreCancelBookingRequest) envelope.get(obj, PreCancelBookingRequest.class);        
        }
    }
	


}
