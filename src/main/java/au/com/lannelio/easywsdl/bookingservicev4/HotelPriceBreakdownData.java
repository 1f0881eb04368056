/*
 * Holds a hotel price breakdown as a ksoap2 serializable object with two properties: a list of
 * item breakdowns and a tax-exclusive flag. Serializing calls getPropertyCount, then
 * getPropertyInfo and getProperty for index 0 and index 1, so the three methods must list the same
 * fields in the same order. The parsing constructor reads each named child of an incoming
 * SoapObject. It builds the list through ArrayOfItemPriceBreakdownData and converts the flag from
 * its text.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class HotelPriceBreakdownData
   extends AttributeContainer
   implements KvmSerializable, Serializable
{

    /**
     * Both constructors first set this to an empty list, so it is null only if a caller assigns
     * null.
     */
    public ArrayOfItemPriceBreakdownData HotelBreakdowns;
    /**
     * Has no default, so until it is parsed the field is null and getProperty hands out SoapPrimitive.NullSkip for
     * it.
     */
    public Boolean IsTaxExclusiveRatesEnabled;

    public HotelPriceBreakdownData()
    {
       HotelBreakdowns = new ArrayOfItemPriceBreakdownData();
    }

    /**
     * Each test compares iIndex with count and then increments count, so index 0 yields
     * HotelBreakdowns, index 1 yields the flag, and any other index yields null.
     */
    public Object getProperty(int iIndex)
    {
        int count = 0;

        if (iIndex == count++) {
            return HotelBreakdowns!=null?HotelBreakdowns:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return IsTaxExclusiveRatesEnabled!=null?IsTaxExclusiveRatesEnabled:SoapPrimitive.NullSkip;
        }
        return null;
    }

    public int getPropertyCount() { return 2; }

    /**
     * Fills info only for index 0 and index 1; for any other index info is left as the caller
     * passed it.
     */
    public void getPropertyInfo(int iIndex, Hashtable ht, PropertyInfo info)
    {
        int count = 0;

        if (iIndex == count++) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "HotelBreakdowns";
            info.namespace = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsTaxExclusiveRatesEnabled";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    public HotelPriceBreakdownData(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       HotelBreakdowns = new ArrayOfItemPriceBreakdownData();
       if (thing == null)
            return;
       SoapObject soapObject = (SoapObject) (AttributeContainer) thing;

       if (soapObject.hasProperty("HotelBreakdowns"))
       {
               Object j = soapObject.getProperty("HotelBreakdowns");
               HotelBreakdowns = new ArrayOfItemPriceBreakdownData(j, __envelope);
       }

       if (soapObject.hasProperty("IsTaxExclusiveRatesEnabled"))
       {
               Object j = soapObject.getProperty("IsTaxExclusiveRatesEnabled");
               // This is an exact class match, so a subclass of SoapPrimitive falls to the Boolean branch.
               // If that also fails, the field is left unchanged.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       // new Boolean(String) is true only for the text "true" in any letter case,
                       // so text such as "1" or "yes" becomes false.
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
