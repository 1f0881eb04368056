package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * CancelBookingResponse
 */
@SuppressWarnings("serial")
public class CancelBookingResponse extends a_2 implements g_2, Serializable
{
    public CancelBookingResponse ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CancelBookingResult;
            // Returns m_2.p when no result was parsed. The result is a CancelBookingResponse_1,
            // the inner payload, not this wrapper.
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
            info.v = CancelBookingResponse_1.class;
            info.b = "CancelBookingResult";
            info.e = "http://tempuri.org/";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBookingResponse (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        l_2 soapObject = (l_2)obj;
        if (soapObject.o("CancelBookingResult"))
        {
            Object j = soapObject.k("CancelBookingResult");
            // envelope.get converts the element. If it is absent, CancelBookingResult stays null,
            // so callers must check it before reading the responses.
            this.CancelBookingResult = (CancelBookingResponse_1) envelope.get(j, CancelBookingResponse_1.class);
        }

    }


    public CancelBookingResponse_1 CancelBookingResult;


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
