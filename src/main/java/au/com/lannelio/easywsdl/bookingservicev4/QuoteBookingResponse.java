/*
 * Wraps one QuoteBookingResponseV4 as the single child named QuoteBookingResult. Building it from
 * a parsed reply with the two-argument constructor hands that child to the envelope for decoding,
 * and the indexed property methods let ksoap2 write it back out.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuoteBookingResponse extends AttributeContainer implements KvmSerializable, Serializable 
{

    public QuoteBookingResponseV4 QuoteBookingResult;

    public QuoteBookingResponse(){}

    /**
     * Only index 0 is described; any other index leaves info unchanged.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
        if (index == 0) {
            info.type = QuoteBookingResponseV4.class;
            info.name = "QuoteBookingResult";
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
	    return ((this.QuoteBookingResult!=null)?this.QuoteBookingResult:SoapPrimitive.NullSkip);
	}
	return null;
    }
    
    public int getPropertyCount(){
	// Must agree with getProperty and getPropertyInfo, which both handle only index 0.
	return 1;
    }
    
    /**
     * Does nothing; values come in only through the parsing constructor.
     */
    public void setProperty(int i,Object o){
	
    }
    
    /**
     * With inObj null, or with no QuoteBookingResult element, the field stays null, and
     * getProperty then returns SoapPrimitive.NullSkip.
     */
    public QuoteBookingResponse(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        // Throws ClassCastException when inObj is not a SoapObject.
        SoapObject __soapObject = (SoapObject)inObj;
        if (__soapObject.hasProperty("QuoteBookingResult"))
        {
            Object obj = __soapObject.getProperty("QuoteBookingResult");
            // The cast assumes the envelope returns a QuoteBookingResponseV4 for this child.
            this.QuoteBookingResult = (au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4)__envelope.get(obj, au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4.class);

        }
    }
    
   
}
