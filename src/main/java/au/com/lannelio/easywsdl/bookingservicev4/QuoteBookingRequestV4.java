/*
 * Carries one BookingDataV4 under the element name Itinerary, in a namespace different from that
 * of the wrapper above. It is written through the indexed property methods and read back by the
 * parsing constructor, which delegates the nested decoding to the envelope.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuoteBookingRequestV4 extends AttributeContainer implements KvmSerializable, Serializable 
{

    public BookingDataV4 Itinerary;

    public QuoteBookingRequestV4(){}


    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
        // Only index 0 is described; other indices leave info unchanged.
        if (index == 0) {
            info.type = BookingDataV4.class;
            info.name = "Itinerary";
            info.namespace = "urn:lannelio.com.au/data";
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
	    // Unlike the other classes here, a null Itinerary yields NullNilElement, so the element is
	    // still written, marked nil, instead of being omitted.
	    return ((Itinerary!=null)?Itinerary:SoapPrimitive.NullNilElement);
	}
	return null;
    }
    
    public int getPropertyCount(){
	return 1;
    }
    
    /**
     * Does nothing; values come in only through the parsing constructor.
     */
    public void setProperty(int i,Object o){
	
    }

    /**
     * A null inObj or a missing Itinerary element leaves the field null; a non-SoapObject input
     * throws ClassCastException at the cast.
     */
    public QuoteBookingRequestV4(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        SoapObject __soapObject = (SoapObject)inObj;
        if (__soapObject.hasProperty("Itinerary"))
        {
            Object obj = __soapObject.getProperty("Itinerary");
            this.Itinerary = (au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4)__envelope.get(obj, au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4.class);

        }
    }
    
   
}
