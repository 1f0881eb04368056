package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Single-field response. Its element uses the data-contract namespace, not urn:lannelio.com.au like
 * the payment data.
 */
public class MasterPassRedirectResp extends a_2
    implements g_2, Serializable
{

    public MasterPassRedirectResp()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // Only index 0 exists. Every other index yields null.
        if(i == 0)
            if(RedirectUrl != null)
                return RedirectUrl;
            else
                return m_2.p;
        else
            return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 info)
    {
        if(i == 0)
        {
            info.v = k_2.z;
            info.b = "RedirectUrl";
            // This differs from the request types' namespace. The name and namespace pair must
            // match the element on the wire.
            info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public MasterPassRedirectResp(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null source yields an instance whose RedirectUrl is null.
        if(source == null)
            return;
        l_2 soapObject = (l_2)(a_2)source;
        if(soapObject.o("RedirectUrl"))
        {
            Object value = soapObject.k("RedirectUrl");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    RedirectUrl = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                RedirectUrl = (String)value;
        }
    }

    public void setInnerText(String s)
    {
    }

    public String getInnerText()
    {
        return null;
    }

    public String RedirectUrl;
}
