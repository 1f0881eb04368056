package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class PreCancelBooking  extends a_2 implements g_2, Serializable {
	
    public PreCancelBookingRequest request;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.request != null) ? this.request : m_2.p;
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
    public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
        switch(propertyIndex) {
            case 0:
                // Declared as PreCancelBookingRequest.class, the same type the SOAP constructor
                // asks the envelope for.
                info.v = PreCancelBookingRequest.class;
                info.b = "request";
                info.e = "http://tempuri.org/";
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
        l_2 soapObject = (l_2) soapData;
        
		// The cast assumes envelope.get returns a PreCancelBookingRequest. With no "request"
		// element the field stays null.
		if (soapObject.o("request")) {
            Object obj = soapObject.k("request");
	        this.request = (PreCancelBookingRequest) envelope.get(obj, PreCancelBookingRequest.class);        
        }
    }
	


}
