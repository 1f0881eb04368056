/*
 * Holds three booking reference values and maps them to and from ksoap2 SOAP objects: a provider
 * string, an itinerary number and a provider reference string. getPropertyCount, getPropertyInfo
 * and getProperty expose them as indices 0 to 2 for writing, and a null field is left out of
 * output. The two-argument constructor reads them back by element name, converting text to Integer
 * for the itinerary number.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProviderBookingReferenceKeys extends AttributeContainer implements KvmSerializable, Serializable 
{

    public String BookingProvider;

    /**
     * Boxed so that an absent value is null rather than 0; a null value is skipped when written.
     */
    public Integer ItineraryId;

    public String ProviderBookingReference;

    public ProviderBookingReferenceKeys(){}

    public Object getProperty(int index) 
    {
        if (index == 0) {
            return ((BookingProvider!=null)?BookingProvider:SoapPrimitive.NullSkip);
        }
        if (index == 1) {
            return ((ItineraryId!=null)?ItineraryId:SoapPrimitive.NullSkip);
        }
        if (index == 2) {
            return ((ProviderBookingReference!=null)?ProviderBookingReference:SoapPrimitive.NullSkip);
        }
        return null;
    }

    public int getPropertyCount() 
    {
       // Must match indices 0 to 2 as handled in getPropertyInfo and getProperty.
       return 3;
    }

    /**
     * Uses separate if blocks rather than else-if, but the indices are distinct, so at most one
     * applies. All three share one namespace string, and an out-of-range index leaves info
     * unchanged.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BookingProvider";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
        if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ItineraryId";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ProviderBookingReference";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
    }

    public String getInnerText()
    {
        return null;
    }

    public void setInnerText(String s)
    {
    }


    /**
     * Does nothing; values arrive only through the parsing constructor.
     */
    public void setProperty(int index,Object value)
    {
    }
    
    /**
     * A null inObj returns with all three fields null; an input that is not a SoapObject throws
     * ClassCastException at the cast.
     */
    public ProviderBookingReferenceKeys(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        SoapObject __soapObject = (SoapObject)inObj;
        if (__soapObject.hasProperty("BookingProvider"))
        {
            Object obj = __soapObject.getProperty("BookingProvider");
            // A value of class SoapPrimitive is taken through its toString, while a String is used as it is.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() !=null)
                    this.BookingProvider = j.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.BookingProvider = (String)obj;
            }

        }
        if (__soapObject.hasProperty("ItineraryId"))
        {
            Object obj = __soapObject.getProperty("ItineraryId");
            // Integer.parseInt turns text such as "42" into 42, but throws NumberFormatException
            // for text like "4.2" or "abc", which aborts the whole constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() !=null)
                    this.ItineraryId = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof Integer)
            {
                // An already decoded Integer is kept; any other type leaves ItineraryId null.
                this.ItineraryId = (Integer)obj;
            }

        }
        if (__soapObject.hasProperty("ProviderBookingReference"))
        {
            Object obj = __soapObject.getProperty("ProviderBookingReference");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() !=null)
                    this.ProviderBookingReference = j.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.ProviderBookingReference = (String)obj;
            }

        }
    }
    
   
}
