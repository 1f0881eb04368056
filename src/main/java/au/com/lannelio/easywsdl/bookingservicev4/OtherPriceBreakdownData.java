package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Wrapper holding one ItemPriceBreakdownData under PriceBreakdownItem.
 */
public class OtherPriceBreakdownData extends a_2
    implements g_2, Serializable
{

    public OtherPriceBreakdownData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // A null item is returned as m_2.p.
        if(i == 0)
            if(PriceBreakdownItem != null)
                return PriceBreakdownItem;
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
            // Declared as the complex class rather than k_2.z, so the nested object is described
            // by its own type.
            info.v = ItemPriceBreakdownData.class;
            info.b = "PriceBreakdownItem";
            info.e = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public OtherPriceBreakdownData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        l_2 soapObject = (l_2)(a_2)source;
        if(soapObject.o("PriceBreakdownItem"))
        {
            Object value = soapObject.k("PriceBreakdownItem");
            // Conversion of the nested element is left to the envelope. The cast throws
            // ClassCastException if another type comes back.
            PriceBreakdownItem = (ItemPriceBreakdownData)envelope.get(value, ItemPriceBreakdownData.class);
        }
    }

    public void setInnerText(String s)
    {
    }

    public String getInnerText()
    {
        return null;
    }

    public ItemPriceBreakdownData PriceBreakdownItem;
}
