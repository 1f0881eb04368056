package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class PreCancelBookingResponse_1  extends a_2 implements g_2, Serializable {
	
    /**
     * Initialised empty, so it is non-null after either constructor unless reassigned. An element
     * in the reply replaces it with a list built from that element.
     */
    public ArrayOfPreCancelSingleBookingResponse PreCancelSingleBookingResponses = new ArrayOfPreCancelSingleBookingResponse();




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.PreCancelSingleBookingResponses != null) ? this.PreCancelSingleBookingResponses : m_2.p;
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
                // Declared as k_2.h0 rather than a class, as with the list property in
                // PreCancelBookingRequest.
                info.v = k_2.h0;
                info.b = "PreCancelSingleBookingResponses";
                info.e = "urn:lannelio.com.au/data";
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
        l_2 soapObject = (l_2) soapData;
        if (soapObject.o("PreCancelSingleBookingResponses")) {
            Object obj = soapObject.k("PreCancelSingleBookingResponses");
	        this.PreCancelSingleBookingResponses = new ArrayOfPreCancelSingleBookingResponse(obj,envelope);
        }
    }
	


}
