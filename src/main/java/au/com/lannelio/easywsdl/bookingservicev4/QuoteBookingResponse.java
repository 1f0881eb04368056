package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Wraps the single QuoteBookingResult field at index 0. getPropertyCount must stay 1 to match.
 */
public class QuoteBookingResponse extends a_2 implements g_2, Serializable 
{

    public QuoteBookingResponseV4 QuoteBookingResult;

    public QuoteBookingResponse(){}

    public void getPropertyInfo(int index, Hashtable properties, k_2 info) 
    {
        if (index == 0) {
            info.v = QuoteBookingResponseV4.class;
            info.b = "QuoteBookingResult";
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
	    return ((this.QuoteBookingResult!=null)?this.QuoteBookingResult:m_2.p);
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
     * With inObj null, or with no QuoteBookingResult element, the field stays null, and
     * getProperty then returns m_2.p.
     */
    public QuoteBookingResponse(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        l_2 __soapObject = (l_2)inObj;
        if (__soapObject.o("QuoteBookingResult"))
        {
            Object obj = (Object)__soapObject.k("QuoteBookingResult");
            this.QuoteBookingResult = (au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4)__envelope.get(obj, au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4.class);

        }
    }
    
   
}
