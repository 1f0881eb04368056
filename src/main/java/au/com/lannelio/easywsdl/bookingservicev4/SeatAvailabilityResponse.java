package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Wraps one SeatMap as its only property, index 0.
 */
public class SeatAvailabilityResponse extends a_2 implements g_2, Serializable {
    public SeatMap SeatMap;
    
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.SeatMap != null) ? this.SeatMap : m_2.p;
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
    
    public SeatAvailabilityResponse(){
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
        if (index == 0) {
            // The type is given as the SeatMap class itself, the same class passed to the envelope
            // in the constructor.
            info.v = SeatMap.class;
            info.b = "SeatMap";
            info.e = "urn:lannelio.com.au/data";
        }
    }
    
    @Override
    public int getPropertyCount() {
        return 1;
    }
    
    public SeatAvailabilityResponse(Object opt, ExtendedSoapSerializationEnvelope __envelope) {
        if (opt == null)
            return;
        l_2 __soap = (l_2)opt;
        
            if (__soap.o("SeatMap"))
            {
                // The nested map is converted by the envelope with SeatMap.class rather than by a
                // direct constructor call. With no SeatMap element the field stays null.
                this.SeatMap = (SeatMap)__envelope.get(__soap.k("SeatMap"),SeatMap.class);
            }
                        }
}
