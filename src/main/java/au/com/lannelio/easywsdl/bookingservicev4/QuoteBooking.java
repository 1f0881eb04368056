package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Wraps a single request field at index 0. getPropertyCount must stay 1 to match.
 */
public class QuoteBooking extends a_2 implements g_2, Serializable 
{

    public QuoteBookingRequestV4 request;

    public QuoteBooking(){}


    public void getPropertyInfo(int index, Hashtable properties, k_2 info) 
    {
        if (index == 0) {
            info.v = QuoteBookingRequestV4.class;
            info.b = "request";
            info.e = "http://tempuri.org/";
        }
    }

    public String getInnerText()
    {
        return null;
    }

    public void setInnerText(String s)
    {
    }

    public Object getProperty(int i){
	if (i == 0) {
	    return ((request!=null)?request:m_2.p);
	}
	// Any index other than 0 gives null.
	return null;
    }
    
    public int getPropertyCount(){
	return 1;
    }
    
    public void setProperty(int i,Object o){
	
    }

    /**
     * With inObj null, or with no request element, request stays null.
     */
    public QuoteBooking(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        l_2 __soapObject = (l_2)inObj;
        if (__soapObject.o("request"))
        {
            Object obj = (Object)__soapObject.k("request");
            this.request = (au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4)__envelope.get(obj, au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4.class);

        }
    }
    
   
}
