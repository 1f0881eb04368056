/*
 * Wraps a single QuoteBookingRequestV4 as the one child element named request. ksoap2 writes it
 * through the indexed property methods and reads it back through the two-argument constructor,
 * which hands the nested decoding to the envelope.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuoteBooking extends AttributeContainer implements KvmSerializable, Serializable 
{

    /**
     * Null until set, and a null value is left out of output because getProperty returns NullSkip.
     */
    public QuoteBookingRequestV4 request;

    public QuoteBooking(){}


    /**
     * Describes index 0 only; any other index leaves info unchanged.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
        if (index == 0) {
            info.type = QuoteBookingRequestV4.class;
            info.name = "request";
            info.namespace = "http://tempuri.org/";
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
	    return ((request!=null)?request:SoapPrimitive.NullSkip);
	}
	return null;
    }
    
    public int getPropertyCount(){
	return 1;
    }
    
    /**
     * Does nothing; reading goes through the parsing constructor below.
     */
    public void setProperty(int i,Object o){
	
    }

    /**
     * A null inObj returns early, leaving request null; otherwise the envelope converts the
     * request child into a QuoteBookingRequestV4.
     */
    public QuoteBooking(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        SoapObject __soapObject = (SoapObject)inObj;
        if (__soapObject.hasProperty("request"))
        {
            Object obj = __soapObject.getProperty("request");
            this.request = (au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4)__envelope.get(obj, au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4.class);

        }
    }
    
   
}
