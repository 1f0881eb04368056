package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * CancelBookingResponse_1
 */
@SuppressWarnings("serial")
public class CancelBookingResponse_1 extends a_2 implements g_2, Serializable
{
    public CancelBookingResponse_1 ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CancelBookingResponses;
            // The field is initialised to a default instance, so m_2.p is returned only if it is
            // later set to null.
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
            info.v = k_2.h0;
            info.b = "CancelBookingResponses";
            info.e = "urn:lannelio.com.au/data";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBookingResponse_1 (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        l_2 soapObject = (l_2)obj;
        if (soapObject.o("CancelBookingResponses"))
        {
            Object j = soapObject.k("CancelBookingResponses");
            // Without the element, the default instance stays, so callers see an
            // ArrayOfCancelBookingSingleResponse rather than null.
            this.CancelBookingResponses = new ArrayOfCancelBookingSingleResponse(j, envelope);

        }

    }


    public ArrayOfCancelBookingSingleResponse CancelBookingResponses = new ArrayOfCancelBookingSingleResponse();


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
