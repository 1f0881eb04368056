package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * CancelBookingRequest
 */
@SuppressWarnings("serial")
public class CancelBookingRequest extends a_2 implements g_2, Serializable
{
    public CancelBookingRequest ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CancelbookingRequests;
            // Falls back to m_2.v, not m_2.p as the other types do. The field starts as an empty
            // instance, so this applies only after it is set to null.
            return retObj == null ? m_2.v : retObj;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, k_2 info)
    {
        if (index == 0)
        {
            info.v = k_2.h0;
            info.b = "CancelbookingRequests";
            info.e = "urn:lannelio.com.au/data";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBookingRequest (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        l_2 soapObject = (l_2)obj;
        if (soapObject.o("CancelbookingRequests"))
        {
            Object j = soapObject.k("CancelbookingRequests");
            // Replaces the default instance only when the element is present. Otherwise, and also
            // for a null obj, the default from the field initialiser remains.
            this.CancelbookingRequests = new ArrayOfPreCancelSingleBookingResponse(j, envelope);

        }

    }


    public ArrayOfPreCancelSingleBookingResponse CancelbookingRequests = new ArrayOfPreCancelSingleBookingResponse();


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
