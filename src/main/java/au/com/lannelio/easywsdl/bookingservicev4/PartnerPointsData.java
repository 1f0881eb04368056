package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Points record with two BigDecimal amounts at indices 0 and 3 and two strings at indices 1 and 2.
 */
public class PartnerPointsData extends a_2
    implements g_2, Serializable
{

    public PartnerPointsData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // Point amounts are returned as text, so 1500 becomes "1500" and 2.5 becomes "2.5". Null
        // amounts become m_2.p.
        if(i == 0)
            if(BonusPoints != null)
                return BonusPoints.toString();
            else
                return m_2.p;
        if(i == 1)
            if(CardNumber != null)
                return CardNumber;
            else
                return m_2.p;
        if(i == 2)
            if(PartnerCode != null)
                return PartnerCode;
            else
                return m_2.p;
        // Only the final branch carries the else, so any index outside 0 to 3 returns null.
        if(i == 3)
            if(TotalEligiblePoints != null)
                return TotalEligiblePoints.toString();
            else
                return m_2.p;
        else
            return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 4;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 info)
    {
        // All four are declared with k_2.z, the numeric ones included, matching the text that
        // getProperty returns.
        if(i == 0)
        {
            info.v = k_2.z;
            info.b = "BonusPoints";
            info.e = "urn:lannelio.com.au";
        }
        if(i == 1)
        {
            info.v = k_2.z;
            info.b = "CardNumber";
            info.e = "urn:lannelio.com.au";
        }
        if(i == 2)
        {
            info.v = k_2.z;
            info.b = "PartnerCode";
            info.e = "urn:lannelio.com.au";
        }
        if(i == 3)
        {
            info.v = k_2.z;
            info.b = "TotalEligiblePoints";
            info.e = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public PartnerPointsData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        l_2 soapObject = (l_2)(a_2)source;
        // Numeric fields accept either an m_2 whose text is parsed or a BigDecimal. Any other
        // type, such as a String, is ignored.
        if(soapObject.o("BonusPoints"))
        {
            Object value = soapObject.k("BonusPoints");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                // Throws NumberFormatException if the text is not numeric, and the constructor
                // does not catch it.
                if(primitive.toString() != null)
                    BonusPoints = new BigDecimal(primitive.toString());
            } else
            if(value != null && (value instanceof BigDecimal))
                BonusPoints = (BigDecimal)value;
        }
        if(soapObject.o("CardNumber"))
        {
            Object value = soapObject.k("CardNumber");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    CardNumber = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                CardNumber = (String)value;
        }
        if(soapObject.o("PartnerCode"))
        {
            Object value = soapObject.k("PartnerCode");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    PartnerCode = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PartnerCode = (String)value;
        }
        if(soapObject.o("TotalEligiblePoints"))
        {
            Object value = soapObject.k("TotalEligiblePoints");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    TotalEligiblePoints = new BigDecimal(primitive.toString());
            } else
            if(value != null && (value instanceof BigDecimal))
                TotalEligiblePoints = (BigDecimal)value;
        }
    }

    public void setInnerText(String s)
    {
    }

    public String getInnerText()
    {
        return null;
    }

    /**
     * No defaults, so any field absent from the source stays null.
     */
    public BigDecimal BonusPoints;
    public String CardNumber;
    public String PartnerCode;
    public BigDecimal TotalEligiblePoints;
}
