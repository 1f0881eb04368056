package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Wraps the single Itinerary field at index 0. getPropertyCount must stay 1 to match.
 */
public class QuoteBookingRequestV4 extends a_2 implements g_2, Serializable 
{

    public BookingDataV4 Itinerary;

    public QuoteBookingRequestV4(){}


    public void getPropertyInfo(int index, Hashtable properties, k_2 info) 
    {
        if (index == 0) {
            info.v = BookingDataV4.class;
            info.b = "Itinerary";
            info.e = "urn:lannelio.com.au/data";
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
	    return ((Itinerary!=null)?Itinerary:m_2.v);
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
     * With inObj null, or with no Itinerary element, Itinerary stays null.
     */
    public QuoteBookingRequestV4(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        l_2 __soapObject = (l_2)inObj;
        if (__soapObject.o("Itinerary"))
        {
            Object obj = (Object)__soapObject.k("Itinerary");
            this.Itinerary = (au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4)__envelope.get(obj, au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4.class);

        }
    }
    
   
}
