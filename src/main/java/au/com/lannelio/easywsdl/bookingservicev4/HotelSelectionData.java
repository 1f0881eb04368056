package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Five properties, indexed 0 to 4 in the declared order. getProperty, getPropertyInfo and
 * getPropertyCount must stay aligned.
 */
public class HotelSelectionData
   extends xe.a_2
   implements g_2, Serializable
{

    public String ClientSelectionToken;
    public String HotelToken;
    /**
     * Defaults to 0, so getProperty yields 0 rather than a fallback before parsing.
     */
    public Integer RoomSequenceNumber = 0;
    public String RoomToken;
    public String SearchId;

    public HotelSelectionData()
    {
    }

    public Object getProperty(int iIndex)
    {
        int count = 0;

        if (iIndex == count++) {
            // This field falls back to m_2.p, while the other strings here fall back to m_2.v.
            return ClientSelectionToken!=null?ClientSelectionToken:m_2.p;
        }
        if (iIndex == count++) {
            return HotelToken!=null?HotelToken:m_2.v;
        }
        if (iIndex == count++) {
            // There is no null fallback, so if the field is set to null, null is returned.
            return RoomSequenceNumber;
        }
        if (iIndex == count++) {
            return RoomToken!=null?RoomToken:m_2.v;
        }
        if (iIndex == count++) {
            return SearchId!=null?SearchId:m_2.v;
        }
        return null;
    }

    public int getPropertyCount() { return 5; }

    public void getPropertyInfo(int iIndex, Hashtable ht, k_2 info)
    {
        int count = 0;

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
        if (iIndex == count++) {
            info.v = k_2.z;
            info.b = "SearchId";
            info.e = "urn:lannelio.com.au";
        }
    }

    public void setProperty(int iIndex, Object o)
    {
    }

    public HotelSelectionData(Object thing, ExtendedSoapSerializationEnvelope __envelope)
    {
       // A null source leaves all tokens and SearchId null and RoomSequenceNumber at 0.
       if (thing == null)
            return;
       l_2 soapObject = (l_2) (xe.a_2) thing;

       if (soapObject.o("ClientSelectionToken"))
       {
               Object j = soapObject.k("ClientSelectionToken");
               // getClass().equals demands exactly m_2, not a subclass. Anything else that is not
               // a String is skipped, and the field keeps its value.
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
               // An Integer is taken unconverted and an m_2 is converted by a_2.a. Any other value
               // leaves the default of 0.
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

       // Each element is looked up by name and writes only its own field, so the order of these
       // blocks has no effect on the result.
       if (soapObject.o("SearchId"))
       {
               Object j = soapObject.k("SearchId");
               if (j != null && j.getClass().equals(m_2.class)) {
                   m_2 j2 = (m_2) j;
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
