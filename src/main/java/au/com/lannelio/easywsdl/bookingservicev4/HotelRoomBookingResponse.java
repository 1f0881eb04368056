/*
 * Carries the booking result for one hotel room: its cancellation policy text, the selection,
 * hotel and room tokens, and the room's sequence number. As a ksoap2 KvmSerializable it exposes
 * five properties, indexed 0 to 4 in declaration order, and getPropertyCount, getPropertyInfo and
 * getProperty must agree on that order. The parsing constructor checks each named child of the
 * incoming SoapObject separately. A missing child leaves its field at the default: null for the
 * strings and 0 for RoomSequenceNumber.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class HotelRoomBookingResponse
   extends AttributeContainer
   implements KvmSerializable, Serializable
{

    public String CancellationPolicy;
    public String ClientSelectionToken;
    public String HotelToken;
    /**
     * Starts at 0, so an unparsed or freshly built object serializes 0 for this property rather
     * than leaving it out.
     */
    public Integer RoomSequenceNumber = 0;
    public String RoomToken;

    public HotelRoomBookingResponse()
    {
    }

    /**
     * Each test compares iIndex with count and then increments count, so index 0 is
     * CancellationPolicy, 3 is RoomSequenceNumber and 4 is RoomToken; an index outside 0 to 4
     * yields null.
     */
    public Object getProperty(int iIndex)
    {
        int count = 0;

        if (iIndex == count++) {
            // Null strings are replaced by SoapPrimitive.NullNilElement here, not by the SoapPrimitive.NullSkip used by several other
            // classes of this package.
            return CancellationPolicy!=null?CancellationPolicy:SoapPrimitive.NullNilElement;
        }
        if (iIndex == count++) {
            return ClientSelectionToken!=null?ClientSelectionToken:SoapPrimitive.NullNilElement;
        }
        if (iIndex == count++) {
            return HotelToken!=null?HotelToken:SoapPrimitive.NullNilElement;
        }
        if (iIndex == count++) {
            // Unlike the strings, no marker is substituted here, and because the field starts at 0
            // a fresh object returns 0.
            return RoomSequenceNumber;
        }
        if (iIndex == count++) {
            return RoomToken!=null?RoomToken:SoapPrimitive.NullNilElement;
        }
        return null;
    }

    public int getPropertyCount() { return 5; }

    /**
     * Sets type, name and namespace for indices 0 to 4 in the same order as getProperty; for any
     * other index info is left unchanged. All five properties use the urn:lannelio.com.au
     * namespace.
     */
    public void getPropertyInfo(int iIndex, Hashtable ht, PropertyInfo info)
    {
        int count = 0;

        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CancellationPolicy";
            info.namespace = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ClientSelectionToken";
            info.namespace = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "HotelToken";
            info.namespace = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "RoomSequenceNumber";
            info.namespace = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "RoomToken";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    /**
     * A null source returns at once, leaving every string null and RoomSequenceNumber at 0.
     */
    public HotelRoomBookingResponse(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       if (thing == null)
            return;
       // Throws ClassCastException unless the source is an SoapObject.
       SoapObject soapObject = (SoapObject) (AttributeContainer) thing;

       // hasProperty guards each read, so an absent child leaves its field as initialized instead
       // of being fetched.
       if (soapObject.hasProperty("CancellationPolicy"))
       {
               Object j = soapObject.getProperty("CancellationPolicy");
               // An SoapPrimitive of exactly that class supplies its text, and a String is taken directly.
               // Any other value, or null, is ignored.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   // Only non-null text is copied, so a primitive whose text is null leaves the
                   // field unchanged.
                   if (j2.toString() != null)
                   {
                       CancellationPolicy = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   CancellationPolicy = (String) j;
               }
       }

       if (soapObject.hasProperty("ClientSelectionToken"))
       {
               Object j = soapObject.getProperty("ClientSelectionToken");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       ClientSelectionToken = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   ClientSelectionToken = (String) j;
               }
       }

       if (soapObject.hasProperty("HotelToken"))
       {
               Object j = soapObject.getProperty("HotelToken");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       HotelToken = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   HotelToken = (String) j;
               }
       }

       if (soapObject.hasProperty("RoomSequenceNumber"))
       {
               Object j = soapObject.getProperty("RoomSequenceNumber");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       // Integer.parseInt turns the text "2" into 2. Text that is not a decimal
                       // integer, such as "two", throws NumberFormatException out of the
                       // constructor.
                       RoomSequenceNumber = Integer.parseInt(j2.toString());
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   // An Integer that the envelope has already decoded is taken directly, without
                   // parsing.
                   RoomSequenceNumber = (Integer) j;
               }
       }

       if (soapObject.hasProperty("RoomToken"))
       {
               Object j = soapObject.getProperty("RoomToken");
               // RoomToken follows the same rule as the other strings: the text of an exact
               // SoapPrimitive or a String, and otherwise RoomToken stays null.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       RoomToken = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   RoomToken = (String) j;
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
