/*
 * Describes a chosen hotel room for a booking request: client selection token, hotel and room
 * tokens, room sequence number and search id. It serializes as five ksoap2 properties at indices 0
 * to 4 in declaration order, and getPropertyCount, getPropertyInfo and getProperty must keep that
 * order aligned. The parsing constructor fills each field from the matching child of an incoming
 * SoapObject when that child is present, converting primitives from their text.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class HotelSelectionData
   extends AttributeContainer
   implements KvmSerializable, Serializable
{

    public String ClientSelectionToken;
    public String HotelToken;
    /**
     * Starts at 0, and getProperty returns it without a marker, so a new selection sends sequence
     * number 0 unless the field is set.
     */
    public Integer RoomSequenceNumber = 0;
    public String RoomToken;
    public String SearchId;

    public HotelSelectionData()
    {
    }

    /**
     * Each test compares iIndex with count and then increments count, so index 2 gives
     * RoomSequenceNumber and index 4 gives SearchId; an index beyond 4 returns null.
     */
    public Object getProperty(int iIndex)
    {
        int count = 0;

        if (iIndex == count++) {
            // This field falls back to SoapPrimitive.NullSkip, while the other strings here fall back to SoapPrimitive.NullNilElement.
            return ClientSelectionToken!=null?ClientSelectionToken:SoapPrimitive.NullSkip;
        }
        if (iIndex == count++) {
            return HotelToken!=null?HotelToken:SoapPrimitive.NullNilElement;
        }
        if (iIndex == count++) {
            return RoomSequenceNumber;
        }
        if (iIndex == count++) {
            return RoomToken!=null?RoomToken:SoapPrimitive.NullNilElement;
        }
        if (iIndex == count++) {
            return SearchId!=null?SearchId:SoapPrimitive.NullNilElement;
        }
        return null;
    }

    public int getPropertyCount() { return 5; }

    /**
     * Follows getProperty's order for indices 0 to 4, all in the urn:lannelio.com.au namespace,
     * and leaves info unchanged for other indices. Adding a field means adding a branch here and
     * in getProperty at the same position, and raising getPropertyCount.
     */
    public void getPropertyInfo(int iIndex, Hashtable ht, PropertyInfo info)
    {
        int count = 0;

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
        if (iIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SearchId";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    /**
     * With a null source the object keeps its defaults: the strings stay null and
     * RoomSequenceNumber stays 0.
     */
    public HotelSelectionData(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       if (thing == null)
            return;
       // The cast throws ClassCastException when the source is not an SoapObject, for example when
       // it is a bare SoapPrimitive.
       SoapObject soapObject = (SoapObject) (AttributeContainer) thing;

       if (soapObject.hasProperty("ClientSelectionToken"))
       {
               Object j = soapObject.getProperty("ClientSelectionToken");
               // getClass().equals demands exactly SoapPrimitive, not a subclass. Anything else that is not
               // a String is skipped, and the field keeps its value.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   // A primitive whose text is null is skipped, so ClientSelectionToken stays
                   // null.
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
               // An Integer is taken unconverted and an SoapPrimitive is converted by Integer.parseInt. Any other value
               // leaves the default of 0.
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       // For text "5" this sets 5. Text that is not a number throws
                       // NumberFormatException out of the constructor, so RoomToken and SearchId
                       // are never read.
                       RoomSequenceNumber = Integer.parseInt(j2.toString());
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   RoomSequenceNumber = (Integer) j;
               }
       }

       if (soapObject.hasProperty("RoomToken"))
       {
               Object j = soapObject.getProperty("RoomToken");
               // RoomToken follows the same rule as the other strings: the text of an exact
               // SoapPrimitive or a String, and anything else leaves it null.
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

       // This child is read last. No block depends on another, so their order matters only when a
       // parse error stops the constructor partway.
       if (soapObject.hasProperty("SearchId"))
       {
               Object j = soapObject.getProperty("SearchId");
               if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                   SoapPrimitive j2 = (SoapPrimitive) j;
                   if (j2.toString() != null)
                   {
                       SearchId = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   SearchId = (String) j;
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
