package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Three keys exposed by index. getProperty, getPropertyInfo and getPropertyCount must agree on
 * order and count.
 */
public class ProviderBookingReferenceKeys extends a_2 implements g_2, Serializable 
{

    public String BookingProvider;

    public Integer ItineraryId;

    public String ProviderBookingReference;

    public ProviderBookingReferenceKeys(){}

    public Object getProperty(int index) 
    {
        if (index == 0) {
            return ((BookingProvider!=null)?BookingProvider:m_2.p);
        }
        if (index == 1) {
            return ((ItineraryId!=null)?ItineraryId:m_2.p);
        }
        if (index == 2) {
            return ((ProviderBookingReference!=null)?ProviderBookingReference:m_2.p);
        }
        // Any index outside 0 to 2 gives null.
        return null;
    }

    public int getPropertyCount() 
    {
       return 3;
    }

    /**
     * Indexes outside 0 to 2 leave info untouched. Each string matches the field name and the key
     * the constructor reads.
     */
    public void getPropertyInfo(int index, Hashtable properties, k_2 info) 
    {
        if (index == 0) {
            info.v = k_2.z;
            info.b = "BookingProvider";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
        if (index == 1) {
            info.v = k_2.X;
            info.b = "ItineraryId";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
        if (index == 2) {
            info.v = k_2.z;
            info.b = "ProviderBookingReference";
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
    }

    public String getInnerText()
    {
        return null;
    }

    public void setInnerText(String s)
    {
    }


    public void setProperty(int index,Object value)
    {
    }
    
    /**
     * With inObj null this returns at once and all three fields stay null. A missing element, a
     * null value or a value of another type also leaves its field null.
     */
    public ProviderBookingReferenceKeys(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (inObj == null)
            return;
        l_2 __soapObject = (l_2)inObj;
        if (__soapObject.o("BookingProvider"))
        {
            Object obj = (Object)__soapObject.k("BookingProvider");
            // A value of class m_2 is taken through its toString, while a String is used as it is.
            if (obj != null && obj.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) obj;
                if(j.toString() !=null)
                    this.BookingProvider = j.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.BookingProvider = (String)obj;
            }

        }
        if (__soapObject.o("ItineraryId"))
        {
            Object obj = (Object)__soapObject.k("ItineraryId");
            if (obj != null && obj.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) obj;
                if(j.toString() !=null)
                    this.ItineraryId = androidx.fragment.app.a_2.a(j);
            }
            else if (obj!= null && obj instanceof Integer)
            {
                this.ItineraryId = (Integer)obj;
            }

        }
        if (__soapObject.o("ProviderBookingReference"))
        {
            Object obj = (Object)__soapObject.k("ProviderBookingReference");
            if (obj != null && obj.getClass().equals(m_2.class))
            {
                m_2 j =(m_2) obj;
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
