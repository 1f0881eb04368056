package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Request for the seats of one flight. The order ClientSelectionToken, FlightIndexWithinGroup,
 * FlightSequenceNumber, FlightUniqueId, QuoteID must stay the same in getProperty and
 * getPropertyInfo. Changing one without the other pairs values with the wrong element names.
 */
public class SeatAvailabilityRequest extends a_2 implements g_2, Serializable {
    public String ClientSelectionToken;
    public Integer FlightIndexWithinGroup;
    public Integer FlightSequenceNumber;
    public String FlightUniqueId;
    public String QuoteID;

    /**
     * Null fields come back as m_2.p rather than null. An index outside 0 to 4 returns null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.ClientSelectionToken != null) ? this.ClientSelectionToken : m_2.p;
        }
        if (propertyIndex == 1) {
            return (this.FlightIndexWithinGroup != null) ? this.FlightIndexWithinGroup : m_2.p;
        }
        if (propertyIndex == 2) {
            return (this.FlightSequenceNumber != null) ? this.FlightSequenceNumber : m_2.p;
        }
        if (propertyIndex == 3) {
            return (this.FlightUniqueId != null) ? this.FlightUniqueId : m_2.p;
        }
        if (propertyIndex == 4) {
            return (this.QuoteID != null) ? this.QuoteID : m_2.p;
        }
        return null;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String txt) {       
    }
    
    public SeatAvailabilityRequest(){
    }
    
    /**
     * The string fields take k_2.z and the two Integer fields k_2.X, as in Seat. An unknown index
     * leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
        if (index == 0) {
            info.v = k_2.z;
            info.b = "ClientSelectionToken";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 1) {
            info.v = k_2.X;
            info.b = "FlightIndexWithinGroup";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 2) {
            info.v = k_2.X;
            info.b = "FlightSequenceNumber";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 3) {
            info.v = k_2.z;
            info.b = "FlightUniqueId";
            info.e = "urn:lannelio.com.au/data";
        }
        if (index == 4) {
            info.v = k_2.z;
            info.b = "QuoteID";
            info.e = "urn:lannelio.com.au/data";
        }
    }
    
    /**
     * Must match the five indexes 0 to 4.
     */
    @Override
    public int getPropertyCount() {
        return 5;
    }
    
    /**
     * A null opt, an absent element, or a value of an unexpected type leaves the matching field
     * null.
     */
    public SeatAvailabilityRequest(Object opt, ExtendedSoapSerializationEnvelope __envelope) {
        if (opt == null)
            return;
        l_2 __soap = (l_2)opt;
        
            if (__soap.o("ClientSelectionToken"))
            {
                Object value =__soap.k("ClientSelectionToken");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.ClientSelectionToken = (String )primitive.toString();
                }
                else if(value != null && value instanceof String)
                this.ClientSelectionToken = (String) value;
            }
            if (__soap.o("FlightIndexWithinGroup"))
            {
                Object value =__soap.k("FlightIndexWithinGroup");
                // Non-numeric text makes Integer.parseInt throw NumberFormatException out of the
                // constructor.
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.FlightIndexWithinGroup = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.FlightIndexWithinGroup = (Integer) value;
            }
            if (__soap.o("FlightSequenceNumber"))
            {
                Object value =__soap.k("FlightSequenceNumber");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.FlightSequenceNumber = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.FlightSequenceNumber = (Integer) value;
            }
            if (__soap.o("FlightUniqueId"))
            {
                Object value =__soap.k("FlightUniqueId");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.FlightUniqueId = (String )primitive.toString();
                }
                else if(value != null && value instanceof String)
                this.FlightUniqueId = (String) value;
            }
            if (__soap.o("QuoteID"))
            {
                Object value =__soap.k("QuoteID");
                if(value!=null && value.getClass().equals(m_2.class)){
                    m_2 primitive =(m_2) value;
                    if(primitive.toString() != null)
                    this.QuoteID = (String )primitive.toString();
                }
                else if(value != null && value instanceof String)
                this.QuoteID = (String) value;
            }
                }
}
