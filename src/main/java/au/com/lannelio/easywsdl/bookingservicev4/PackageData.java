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
 * Package summary with five properties at fixed indices 0 to 4. getPropertyCount, getProperty and
 * getPropertyInfo must agree on this order.
 */
public class PackageData extends a_2
    implements g_2, Serializable
{

    public PackageData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // Each branch returns, so only the last if needs an else. Indices outside 0 to 4 give
        // null.
        if(i == 0)
            if(ClientSelectionTokens != null)
                return ClientSelectionTokens;
            else
                return m_2.p;
        // Discounts and PackageCode fall back to m_2.v, while the other fields fall back to m_2.p.
        if(i == 1)
            if(Discounts != null)
                return Discounts;
            else
                return m_2.v;
        if(i == 2)
            if(PackageCode != null)
                return PackageCode;
            else
                return m_2.v;
        if(i == 3)
            if(PackageDesc != null)
                return PackageDesc;
            else
                return m_2.p;
        // The price is returned as text, so 12.50 becomes "12.50". BigDecimal.toString may use
        // exponent form, for example "1E+3".
        if(i == 4)
            if(PackagePrice != null)
                return PackagePrice.toString();
            else
                return m_2.p;
        else
            return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 info)
    {
        if(i == 0)
        {
            // The token and discount lists are declared with k_2.h0, and the three scalar fields
            // with k_2.z.
            info.v = k_2.h0;
            info.b = "ClientSelectionTokens";
            info.e = "urn:lannelio.com.au";
        }
        if(i == 1)
        {
            info.v = k_2.h0;
            info.b = "Discounts";
            info.e = "urn:lannelio.com.au";
        }
        if(i == 2)
        {
            info.v = k_2.z;
            info.b = "PackageCode";
            info.e = "urn:lannelio.com.au";
        }
        if(i == 3)
        {
            info.v = k_2.z;
            info.b = "PackageDesc";
            info.e = "urn:lannelio.com.au";
        }
        if(i == 4)
        {
            info.v = k_2.z;
            info.b = "PackagePrice";
            info.e = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public PackageData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        l_2 soapObject = (l_2)(a_2)source;
        if(soapObject.o("ClientSelectionTokens"))
        {
            Object value = soapObject.k("ClientSelectionTokens");
            // Replaces the empty default list with one built from the element.
            ClientSelectionTokens = new ArrayOfstring(value, envelope);
        }
        if(soapObject.o("Discounts"))
        {
            Object value = soapObject.k("Discounts");
            Discounts = new ArrayOfKeyValuePairOfstringdecimal(value, envelope);
        }
        if(soapObject.o("PackageCode"))
        {
            Object value = soapObject.k("PackageCode");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    PackageCode = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PackageCode = (String)value;
        }
        if(soapObject.o("PackageDesc"))
        {
            Object value = soapObject.k("PackageDesc");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    PackageDesc = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PackageDesc = (String)value;
        }
        if(soapObject.o("PackagePrice"))
        {
            Object value = soapObject.k("PackagePrice");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    PackagePrice = new BigDecimal(primitive.toString());
            } else
            if(value != null && (value instanceof BigDecimal))
                PackagePrice = (BigDecimal)value;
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
     * Both lists start empty, not null, so the null fallback in getProperty applies only if a
     * caller sets them to null.
     */
    public ArrayOfstring ClientSelectionTokens = new ArrayOfstring();
    public ArrayOfKeyValuePairOfstringdecimal Discounts = new ArrayOfKeyValuePairOfstringdecimal();
    public String PackageCode;
    public String PackageDesc;
    /**
     * Stays zero, not null, when the source has no PackagePrice element.
     */
    public BigDecimal PackagePrice = BigDecimal.ZERO;
}
