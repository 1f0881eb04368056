/*
 * Extends a booking response with hotel supplier data: accounting details, a hotel number and a
 * supplier name. Its three properties come after the parent's, so serialization indices continue
 * from super.getPropertyCount() and the parent serves the lower indices. The parsing constructor
 * lets the parent read its own children first, then fills the three fields from the same
 * SoapObject.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class HotelProviderBookingResponseData
   extends BookingResponseData
{

    public HotelAccountingDetails AccountingDetails;
    public Integer HotelID;
    public String SupplierName;

    public HotelProviderBookingResponseData()
    {
    }

    /**
     * Counting starts at the parent's count. If the parent reports 4, index 4 is
     * AccountingDetails, 5 is HotelID and 6 is SupplierName, and any other index goes to
     * super.getProperty.
     */
    public Object getProperty(int iIndex)
    {
        int count = super.getPropertyCount();

        if (iIndex == count++) {
            return AccountingDetails!=null?AccountingDetails:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return HotelID!=null?HotelID:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return SupplierName!=null?SupplierName:SoapPrimitive.NullSkip;
        }
        return super.getProperty(iIndex);
    }

    public int getPropertyCount() { return super.getPropertyCount()+3; }

    /**
     * The own branches use the same offset as getProperty, and super.getPropertyInfo is still
     * called afterwards for every index, so the parent also sees each request.
     */
    public void getPropertyInfo(int iIndex, Hashtable ht, PropertyInfo info)
    {
        int count = super.getPropertyCount();

        if (iIndex == count++) {
            info.type = au.com.lannelio.easywsdl.bookingservicev4.HotelAccountingDetails.class;
            info.name = "AccountingDetails";
            info.namespace = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "HotelID";
            info.namespace = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SupplierName";
            info.namespace = "urn:lannelio.com.au";
        }
        super.getPropertyInfo(iIndex, ht, info);
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    /**
     * The parent constructor runs before the null check, so even a null source passes through
     * super(thing, __envelope) first.
     */
    public HotelProviderBookingResponseData(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       super(thing, __envelope);
       if (thing == null)
            return;
       SoapObject soapObject = (SoapObject) (AttributeContainer) thing;

       if (soapObject.hasProperty("AccountingDetails"))
       {
               Object j = soapObject.getProperty("AccountingDetails");
               // The child is handed to the envelope and the result is cast to
               // HotelAccountingDetails; a result of any other type throws ClassCastException.
               AccountingDetails = (HotelAccountingDetails) __envelope.get(j, HotelAccountingDetails.class);
       }

       if (soapObject.hasProperty("HotelID"))
       {
               Object j = soapObject.getProperty("HotelID");
               // Only an exact SoapPrimitive is converted. An Integer is taken as is, and any other value
               // leaves HotelID null.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       // For text "42" this gives 42. Integer.parseInt throws
                       // NumberFormatException on text such as "12a", and the exception propagates
                       // out of the constructor.
                       HotelID = Integer.parseInt(j2.toString());
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   HotelID = (Integer) j;
               }
       }

       if (soapObject.hasProperty("SupplierName"))
       {
               Object j = soapObject.getProperty("SupplierName");
               // A String is used as is and an exact SoapPrimitive gives its text; any other value
               // leaves SupplierName null.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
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
