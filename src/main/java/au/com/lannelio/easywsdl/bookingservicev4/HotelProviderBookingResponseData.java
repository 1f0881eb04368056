package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;

import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Adds three properties after those of BookingResponseData, numbered from the parent's count. With
 * a parent count of 4 they take indexes 4, 5 and 6.
 */
public class HotelProviderBookingResponseData
   extends BookingResponseData
{

    public HotelAccountingDetails AccountingDetails;
    public Integer HotelID;
    public String SupplierName;

    public HotelProviderBookingResponseData()
    {
    }

    public Object getProperty(int iIndex)
    {
        int count = super.getPropertyCount();

        if (iIndex == count++) {
            return AccountingDetails!=null?AccountingDetails:m_2.p;
        }
        if (iIndex == count++) {
            return HotelID!=null?HotelID:m_2.p;
        }
        if (iIndex == count++) {
            return SupplierName!=null?SupplierName:m_2.p;
        }
        // Indexes below the parent's count, and any past the last one here, are passed to the
        // parent.
        return super.getProperty(iIndex);
    }

    /**
     * Must stay in step with the three index checks in getProperty and getPropertyInfo.
     */
    public int getPropertyCount() { return super.getPropertyCount()+3; }

    public void getPropertyInfo(int iIndex, Hashtable ht, k_2 info)
    {
        int count = super.getPropertyCount();

        if (iIndex == count++) {
            info.v = au.com.lannelio.easywsdl.bookingservicev4.HotelAccountingDetails.class;
            info.b = "AccountingDetails";
            info.e = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.v = k_2.X;
            info.b = "HotelID";
            info.e = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "SupplierName";
            info.e = "urn:lannelio.com.au";
        }
        // Runs for every index, after any field info set above.
        super.getPropertyInfo(iIndex, ht, info);
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    public HotelProviderBookingResponseData(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       // The parent reads its own elements from the same source first. This constructor then reads
       // only the three added ones.
       super(thing, __envelope);
       if (thing == null)
            return;
       l_2 soapObject = (l_2) (xe.a_2) thing;

       if (soapObject.o("AccountingDetails"))
       {
               Object j = soapObject.k("AccountingDetails");
               AccountingDetails = (HotelAccountingDetails) __envelope.get(j, HotelAccountingDetails.class);
       }

       if (soapObject.o("HotelID"))
       {
               Object j = soapObject.k("HotelID");
               // Only an exact m_2 is converted. An Integer is taken as is, and any other value
               // leaves HotelID null.
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       HotelID = androidx.fragment.app.a_2.a(j2);
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   HotelID = (Integer) j;
               }
       }

       if (soapObject.o("SupplierName"))
       {
               Object j = soapObject.k("SupplierName");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       SupplierName = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   SupplierName = (String) j;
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
