package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class SeatMap extends a_2 implements g_2
, Serializable {
    /**
     * Starts as a new ArrayOfCompartment, so a map without a Compartments element still returns a
     * list object at index 0 rather than m_2.p.
     */
    public ArrayOfCompartment Compartments = new ArrayOfCompartment();
    
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.Compartments != null) ? this.Compartments : m_2.p;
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
    
    public SeatMap(){
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
        if (index == 0) {
            info.v = k_2.h0;
            info.b = "Compartments";
            info.e = "urn:lannelio.com.au/data";
        }
    }
    
    @Override
    public int getPropertyCount() {
        return 1;
    }
    
    public SeatMap(Object opt, ExtendedSoapSerializationEnvelope __envelope) {
        if (opt == null)
            return;
        l_2 __soap = (l_2)opt;
        
            if (__soap.o("Compartments"))
            {
                Object value =__soap.k("Compartments");
                {
                    // When the element is present it replaces the default list. The raw value is
                    // passed on without a null or type check.
                    this.Compartments = (ArrayOfCompartment) new ArrayOfCompartment(value, __envelope);
                }
            }
                        }
}
