package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Braintree Google Pay payment details.
 */
@SuppressWarnings("serial")
public class BrainTreeGooglePayPaymentDetails extends a_2 implements g_2, Serializable
{
    public BrainTreeGooglePayPaymentDetails ()
    {
    }


    /**
     * Indices 0 to 2 must keep the same order as in getPropertyInfo. An unset field is returned as
     * m_2.p rather than null, and any other index returns null.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CardType;
            return retObj == null ? m_2.p : retObj;
        }
        if (index == 1)
        {
            Object retObj = this.LastFour;
            return retObj == null ? m_2.p : retObj;
        }
        if (index == 2)
        {
            Object retObj = this.LastTwo;
            return retObj == null ? m_2.p : retObj;
        }
        return null;
    }


    /**
     * Each index gets its element name and the "urn:lannelio.com.au" namespace, in the same order
     * that getProperty uses.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, k_2 info)
    {
        if (index == 0)
        {
            info.v = k_2.z;
            info.b = "CardType";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 1)
        {
            info.v = k_2.z;
            info.b = "LastFour";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 2)
        {
            info.v = k_2.z;
            info.b = "LastTwo";
            info.e = "urn:lannelio.com.au";
        }
    }


    /**
     * The value is ignored. Fields are filled only by the parsing constructor or by direct
     * assignment.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * A null obj leaves every field null. Any element absent from obj keeps its current value.
     */
    public BrainTreeGooglePayPaymentDetails (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        l_2 soapObject = (l_2)obj;
        if (soapObject.o("CardType"))
        {
            Object j = soapObject.k("CardType");
            // getClass().equals matches m_2 exactly. Subclasses therefore fall through to the
            // String check, and are ignored if they fail it.
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                if(j2.toString() != null)
                    this.CardType = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.CardType = (String)j;

            }

        }
        if (soapObject.o("LastFour"))
        {
            Object j = soapObject.k("LastFour");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                if(j2.toString() != null)
                    this.LastFour = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.LastFour = (String)j;

            }

        }
        if (soapObject.o("LastTwo"))
        {
            Object j = soapObject.k("LastTwo");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                if(j2.toString() != null)
                    this.LastTwo = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.LastTwo = (String)j;

            }

        }

    }


    public String CardType;


    public String LastFour;


    public String LastTwo;


    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indices handled in getProperty and getPropertyInfo.
        return 3;
    }


    public String getInnerText() 
    {
        return null;
    }


    public void setInnerText(String s) 
    {
    }

}
