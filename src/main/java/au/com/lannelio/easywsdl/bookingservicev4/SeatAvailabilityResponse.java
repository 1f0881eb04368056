/*
 * Wraps one nested seat map as the single property, index 0, of a ksoap2-serializable response,
 * read back through the envelope's own conversion.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SeatAvailabilityResponse extends AttributeContainer implements KvmSerializable, Serializable {
    public SeatMap SeatMap;
    
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.SeatMap != null) ? this.SeatMap : SoapPrimitive.NullSkip;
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
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0) {
            // The type is the SeatMap class itself rather than a PropertyInfo constant, so the
            // value is treated as a nested object.
            info.type = SeatMap.class;
            info.name = "SeatMap";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }
    
    @Override
    public int getPropertyCount() {
        return 1;
    }
    
    /**
     * A null opt leaves SeatMap null. Otherwise the element's value is converted by the envelope's
     * get with SeatMap.class and then cast, so a non-null result of any other type throws
     * ClassCastException.
     */
    public SeatAvailabilityResponse(Object opt, ExtendedSoapSerializationEnvelope __envelope) {
        if (opt == null)
            return;
        SoapObject __soap = (SoapObject)opt;
        
            if (__soap.hasProperty("SeatMap"))
            {
                this.SeatMap = (SeatMap)__envelope.get(__soap.getProperty("SeatMap"),SeatMap.class);
            }
                        }
}
