package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Five properties, indexed 0 to 4 in alphabetical order. getProperty, getPropertyInfo and
 * getPropertyCount must agree on that order and count.
 */
public class HotelRoomBookingResponse
   extends xe.a_2
   implements g_2, Serializable
{

    public String CancellationPolicy;
    public String ClientSelectionToken;
    public String HotelToken;
    /**
     * Starts at 0, so an unparsed response still reports a number rather than a missing value.
     */
    public Integer RoomSequenceNumber = 0;
    public String RoomToken;

    public HotelRoomBookingResponse()
    {
    }

    public Object getProperty(int iIndex)
    {
        int count = 0;

        if (iIndex == count++) {
            // Null strings are replaced by m_2.v here, not by the m_2.p used by several other
            // classes of this package.
            return CancellationPolicy!=null?CancellationPolicy:m_2.v;
        }
        if (iIndex == count++) {
            return ClientSelectionToken!=null?ClientSelectionToken:m_2.v;
        }
        if (iIndex == count++) {
            return HotelToken!=null?HotelToken:m_2.v;
        }
        if (iIndex == count++) {
            // Returned without a fallback, so assigning null to the field makes this return null.
            return RoomSequenceNumber;
        }
        if (iIndex == count++) {
            return RoomToken!=null?RoomToken:m_2.v;
        }
        // Any index outside 0 to 4 gives null.
        return null;
    }

    public int getPropertyCount() { return 5; }

    public void getPropertyInfo(int iIndex, Hashtable ht, k_2 info)
    {
        int count = 0;

        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "CancellationPolicy";
            info.e = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "ClientSelectionToken";
            info.e = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "HotelToken";
            info.e = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.v = k_2.X;
            info.b = "RoomSequenceNumber";
            info.e = "urn:lannelio.com.au";
        }
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "RoomToken";
            info.e = "urn:lannelio.com.au";
        }
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    public HotelRoomBookingResponse(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       // With a null source every field keeps its default: the strings stay null and
       // RoomSequenceNumber stays 0.
       if (thing == null)
            return;
       // Throws ClassCastException unless the source is an l_2.
       l_2 soapObject = (l_2) (xe.a_2) thing;

       // Each element is read only if present, so an absent element leaves its field at the
       // default.
       if (soapObject.o("CancellationPolicy"))
       {
               Object j = soapObject.k("CancellationPolicy");
               // An m_2 of exactly that class supplies its text, and a String is taken directly.
               // Any other value, or null, is ignored.
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       CancellationPolicy = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   CancellationPolicy = (String) j;
               }
       }

       if (soapObject.o("ClientSelectionToken"))
       {
               Object j = soapObject.k("ClientSelectionToken");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       ClientSelectionToken = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   ClientSelectionToken = (String) j;
               }
       }

       if (soapObject.o("HotelToken"))
       {
               Object j = soapObject.k("HotelToken");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       HotelToken = j2.toString();
                   }
               }
               else if (j != null && (j instanceof String)) {
                   HotelToken = (String) j;
               }
       }

       if (soapObject.o("RoomSequenceNumber"))
       {
               Object j = soapObject.k("RoomSequenceNumber");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
                   if (j2.toString() != null)
                   {
                       RoomSequenceNumber = androidx.fragment.app.a_2.a(j2);
                   }
               }
               else if (j != null && (j instanceof Integer)) {
                   RoomSequenceNumber = (Integer) j;
               }
       }

       if (soapObject.o("RoomToken"))
       {
               Object j = soapObject.k("RoomToken");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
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
