/*
 * Holds a list of compartments as its single ksoap2 property, index 0, named Compartments, and
 * rebuilds that list from a SoapObject through ArrayOfCompartment's constructor.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SeatMap extends AttributeContainer implements KvmSerializable
, Serializable {
    /**
     * Starts as a new ArrayOfCompartment, so a map without a Compartments element still returns a
     * list object at index 0 rather than SoapPrimitive.NullSkip.
     */
    public ArrayOfCompartment Compartments = new ArrayOfCompartment();
    
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.Compartments != null) ? this.Compartments : SoapPrimitive.NullSkip;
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
    
    /**
     * Keeps the Compartments instance created by the field initializer.
     */
    public SeatMap(){
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0) {
            // VECTOR_CLASS is the ksoap2 type for Vector values, used here for the compartment
            // list.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Compartments";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }
    
    @Override
    public int getPropertyCount() {
        return 1;
    }
    
    /**
     * A null opt, or a SoapObject without a Compartments element, keeps the default instance.
     * Otherwise the element's raw value goes unchecked to the ArrayOfCompartment constructor, and
     * the new list replaces the default.
     */
    public SeatMap(Object opt, ExtendedSoapSerializationEnvelope __envelope) {
        if (opt == null)
            return;
        SoapObject __soap = (SoapObject)opt;
        
            if (__soap.hasProperty("Compartments"))
            {
                Object value =__soap.getProperty("Compartments");
                {
                    this.Compartments = new ArrayOfCompartment(value, __envelope);
                }
            }
                        }
}
