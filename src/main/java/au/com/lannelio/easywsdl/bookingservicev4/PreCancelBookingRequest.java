package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class PreCancelBookingRequest  extends a_2 implements g_2, Serializable {
	
    /**
     * Starts as an empty list, so it is non-null even when the SOAP constructor gets null soapData
     * or no matching element. The m_2.v fallback is reached only if the field is set to null.
     */
    public ArrayOfProviderBookingReferenceKeys PreBookingCancellationSingleRequests = new ArrayOfProviderBookingReferenceKeys();




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.PreBookingCancellationSingleRequests != null) ? this.PreBookingCancellationSingleRequests : m_2.v;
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
                info.v = k_2.h0;
                info.b = "PreBookingCancellationSingleRequests";
                info.e = "urn:lannelio.com.au/data";
                break;
            default:
                break;
        }
    }

	public PreCancelBookingRequest(){}
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    public PreCancelBookingRequest(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        l_2 soapObject = (l_2) soapData;
        if (soapObject.o("PreBookingCancellationSingleRequests")) {
            Object obj = soapObject.k("PreBookingCancellationSingleRequests");
	        // A present element replaces the empty default with a list built from that element.
	        this.PreBookingCancellationSingleRequests = new ArrayOfProviderBookingReferenceKeys(obj,envelope);
        }
    }
	


}
