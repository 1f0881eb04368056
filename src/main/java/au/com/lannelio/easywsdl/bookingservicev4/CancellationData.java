package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Cancellation data.
 */
@SuppressWarnings("serial")
public class CancellationData extends a_2 implements g_2, Serializable
{
    public CancellationData ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            // Dates are returned as they are. An unset date therefore yields null, not m_2.p as
            // the other properties do.
            return this.EndDate;
        }
        if (index == 1)
        {
            // Penalty is sent as its toString text. It starts as BigDecimal.ZERO, which gives "0",
            // and yields m_2.p only if set to null.
            return this.Penalty != null ? this.Penalty.toString() : m_2.p;
        }
        if (index == 2)
        {
            return this.StartDate;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, k_2 info)
    {
        if (index == 0)
        {
            info.v = k_2.z;
            info.b = "EndDate";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 1)
        {
            info.v = k_2.z;
            info.b = "Penalty";
            info.e = "urn:lannelio.com.au";
        }
        if (index == 2)
        {
            info.v = k_2.z;
            info.b = "StartDate";
            info.e = "urn:lannelio.com.au";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancellationData (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        l_2 soapObject = (l_2)obj;
        if (soapObject.o("EndDate"))
        {
            Object j = soapObject.k("EndDate");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                // Helper.ConvertFromWebService turns the text into a Date, and how it handles bad
                // text is decided there.
                if(j2.toString() != null)
                    this.EndDate = Helper.ConvertFromWebService(j2.toString());

            }
            else if (j != null && j instanceof Date)
            {
                this.EndDate = (Date)j;

            }

        }
        if (soapObject.o("Penalty"))
        {
            Object j = soapObject.k("Penalty");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                // new BigDecimal throws NumberFormatException for text that is not a decimal
                // number, which aborts construction. For example, "12.50" parses but "12,50"
                // throws.
                if(j2.toString() != null)
                    this.Penalty = new BigDecimal(j2.toString());

            }
            else if (j != null && j instanceof BigDecimal)
            {
                this.Penalty = (BigDecimal)j;

            }

        }
        if (soapObject.o("StartDate"))
        {
            Object j = soapObject.k("StartDate");
            if (j != null && j.getClass().equals(m_2.class))		
            {
                m_2 j2 = (m_2) j;
                if(j2.toString() != null)
                    this.StartDate = Helper.ConvertFromWebService(j2.toString());

            }
            else if (j != null && j instanceof Date)
            {
                this.StartDate = (Date)j;

            }

        }

    }


    public Date EndDate;


    /**
     * Stays at zero when the Penalty element is absent or obj is null.
     */
    public BigDecimal Penalty = BigDecimal.ZERO;


    public Date StartDate;


    @Override
    public int getPropertyCount()
    {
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
