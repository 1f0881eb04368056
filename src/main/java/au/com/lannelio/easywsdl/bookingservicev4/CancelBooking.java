package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * CancelBooking
 */
@SuppressWarnings("serial")
public class CancelBooking extends a_2 implements g_2, Serializable
{
    public CancelBooking ()
    {
    }


    /**
     * Index 0 is the only property. An unset request is returned as m_2.p.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.request;
            return retObj == null ? m_2.p : retObj;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, k_2 info)
    {
        if (index == 0)
        {
            info.v = CancelBookingRequest.class;
            info.b = "request";
            info.e = "http://tempuri.org/";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBooking (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        l_2 soapObject = (l_2)obj;
        if (soapObject.o("request"))
        {
            Object j = soapObject.k("request");
            // Conversion is left to envelope.get. An absent element leaves request null.
            this.request = (CancelBookingRequest) envelope.get(j, CancelBookingRequest.class);
        }

    }


    public CancelBookingRequest request;


    @Override
    public int getPropertyCount()
    {
        return 1;
    }


    public String getInnerText() 
    {
        return null;
    }


    public void setInnerText(String s) 
    {
    }

}
