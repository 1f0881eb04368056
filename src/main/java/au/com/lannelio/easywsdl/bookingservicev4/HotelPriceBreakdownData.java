package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * The index order, 0 HotelBreakdowns and 1 IsTaxExclusiveRatesEnabled, must match across
 * getProperty, getPropertyInfo and getPropertyCount.
 */
public class HotelPriceBreakdownData
   extends xe.a_2
   implements g_2, Serializable
{

    public ArrayOfItemPriceBreakdownData HotelBreakdowns;
    /**
     * Has no default, so until it is parsed the field is null and getProperty hands out m_2.p for
     * it.
     */
    public Boolean IsTaxExclusiveRatesEnabled;

    public HotelPriceBreakdownData()
    {
       HotelBreakdowns = new ArrayOfItemPriceBreakdownData();
    }

    public Object getProperty(int iIndex)
    {
        int count = 0;

        if (iIndex == count++) {
            return HotelBreakdowns!=null?HotelBreakdowns:m_2.p;
        }
        if (iIndex == count++) {
            return IsTaxExclusiveRatesEnabled!=null?IsTaxExclusiveRatesEnabled:m_2.p;
        }
        return null;
    }

    public int getPropertyCount() { return 2; }

    public void getPropertyInfo(int iIndex, Hashtable ht, k_2 info)
    {
        int count = 0;

        if (iIndex == count++) {
            info.v = k_2.h0;
            info.b = "HotelBreakdowns";
            info.e = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.v = k_2.Z;
            info.b = "IsTaxExclusiveRatesEnabled";
            info.e = "urn:lannelio.com.au";
        }
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    public HotelPriceBreakdownData(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       HotelBreakdowns = new ArrayOfItemPriceBreakdownData();
       // A null source keeps the empty list created above and leaves the flag null.
       if (thing == null)
            return;
       l_2 soapObject = (l_2) (xe.a_2) thing;

       if (soapObject.o("HotelBreakdowns"))
       {
               Object j = soapObject.k("HotelBreakdowns");
               HotelBreakdowns = new ArrayOfItemPriceBreakdownData(j, __envelope);
       }

       if (soapObject.o("IsTaxExclusiveRatesEnabled"))
       {
               Object j = soapObject.k("IsTaxExclusiveRatesEnabled");
               // This is an exact class match, so a subclass of m_2 falls to the Boolean branch.
               // If that also fails, the field is left unchanged.
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       // new Boolean(String) gives true only for "true" in any case, so "1" or
                       // "yes" give false.
                       IsTaxExclusiveRatesEnabled = new Boolean(j2.toString());
                   }
               }
               else if (j != null && (j instanceof Boolean)) {
                   IsTaxExclusiveRatesEnabled = (Boolean) j;
               }
       }
    }

    public String getInnerText()
    {
       return null;
    }

    public void setInnerText(String s)
    {

    }
}
