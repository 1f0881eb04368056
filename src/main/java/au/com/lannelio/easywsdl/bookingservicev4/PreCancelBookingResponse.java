package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class PreCancelBookingResponse  extends a_2 implements g_2, Serializable {
	
    /**
     * Null until read from a reply; a null value goes out as m_2.p.
     */
    public PreCancelBookingResponse_1 PreCancelBookingResult;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.PreCancelBookingResult != null) ? this.PreCancelBookingResult : m_2.p;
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
                info.v = PreCancelBookingResponse_1.class;
                info.b = "PreCancelBookingResult";
                info.e = "http://tempuri.org/";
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
        l_2 soapObject = (l_2) soapData;
        
		if (soapObject.o("PreCancelBookingResult")) {
            Object obj = soapObject.k("PreCancelBookingResult");
	        // The envelope converts the child into PreCancelBookingResponse_1, the class
	        // getPropertyInfo declares, and the cast relies on that. A missing element leaves the
	        // field null.
	        this.PreCancelBookingResult = (PreCancelBookingResponse_1) envelope.get(obj, PreCancelBookingResponse_1.class);        
        }
    }
	


}
