package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Request with a single AgentId string at index 0.
 */
public class OfflineSalesDataRequest extends a_2
    implements g_2, Serializable
{

    public OfflineSalesDataRequest()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // A null AgentId is returned as m_2.p rather than null. Indices other than 0 return null.
        if(i == 0)
            if(AgentId != null)
                return AgentId;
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
        // Indices other than 0 leave info untouched.
        if(i == 0)
        {
            info.v = k_2.z;
            info.b = "AgentId";
            info.e = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public OfflineSalesDataRequest(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        l_2 soapObject = (l_2)(a_2)source;
        // AgentId stays null when the element is absent or its value is neither an m_2 nor a
        // String.
        if(soapObject.o("AgentId"))
        {
            Object value = soapObject.k("AgentId");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    AgentId = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                AgentId = (String)value;
        }
    }

    public void setInnerText(String s)
    {
    }

    public String getInnerText()
    {
        return null;
    }

    public String AgentId;
}
