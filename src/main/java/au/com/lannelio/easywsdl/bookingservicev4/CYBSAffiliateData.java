package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Affiliate data.
 */
@SuppressWarnings("serial")
public class CYBSAffiliateData extends a_2 implements g_2, Serializable
{
    public CYBSAffiliateData ()
    {
    }


    /**
     * Indices 0 to 3 map to Gclid, Utmccn, Utmcmd and Utmcsr in that order, matching
     * getPropertyInfo. A null field is returned as m_2.p, and an index of 4 or more returns null.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.Gclid;
            return retObj == null ? m_2.p : retObj;
        }
        if (index == 1)
        {
            Object retObj = this.Utmccn;
            return retObj == null ? m_2.p : retObj;
        }
        if (index == 2)
        {
            Object retObj = this.Utmcmd;
            return retObj == null ? m_2.p : retObj;
        }
        if (index == 3)
        {
            Object retObj = this.Utmcsr;
            return retObj == null ? m_2.p : retObj;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, k_2 info)
    {
        // Unlike BrainTreeGooglePayPaymentDetails, these elements use the "urn:lannelio.com.au/data"
        // namespace.
        if (index == 0)
        {
            info.v = k_2.z;
            info.b = "Gclid";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 1)
        {
            info.v = k_2.z;
            info.b = "Utmccn";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 2)
        {
            info.v = k_2.z;
            info.b = "Utmcmd";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 3)
        {
            info.v = k_2.z;
            info.b = "Utmcsr";
            info.e = "urn:lannelio.com.au/data";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * obj must be an l_2, or the cast throws ClassCastException. A null obj returns at once and
     * leaves all four fields null.
     */
    public CYBSAffiliateData (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        l_2 soapObject = (l_2)obj;
        if (soapObject.o("Gclid"))
        {
            // A value that is neither exactly m_2 nor a String, including null, leaves Gclid
            // unset. The other three elements follow the same rule.
            Object j = soapObject.k("Gclid");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                if(j2.toString() != null)
                    this.Gclid = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.Gclid = (String)j;

            }

        }
        if (soapObject.o("Utmccn"))
        {
            Object j = soapObject.k("Utmccn");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                if(j2.toString() != null)
                    this.Utmccn = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.Utmccn = (String)j;

            }

        }
        if (soapObject.o("Utmcmd"))
        {
            Object j = soapObject.k("Utmcmd");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                if(j2.toString() != null)
                    this.Utmcmd = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.Utmcmd = (String)j;

            }

        }
        if (soapObject.o("Utmcsr"))
        {
            Object j = soapObject.k("Utmcsr");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                if(j2.toString() != null)
                    this.Utmcsr = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.Utmcsr = (String)j;

            }

        }

    }


    public String Gclid;


    public String Utmccn;


    public String Utmcmd;


    public String Utmcsr;


    @Override
    public int getPropertyCount()
    {
        // Raising this without adding an index to getProperty and getPropertyInfo would expose an
        // index that returns null.
        return 4;
    }


    public String getInnerText() 
    {
        return null;
    }


    public void setInnerText(String s) 
    {
    }

}
