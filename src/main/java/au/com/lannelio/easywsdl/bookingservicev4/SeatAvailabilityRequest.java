/*
 * Carries five request values, three strings and two integers, and exposes them to ksoap2 for
 * sending. The serializer walks indexes 0 to 4, taking names, types and namespace from
 * getPropertyInfo and values from getProperty, so both must keep the same order and
 * getPropertyCount must stay at 5. The two-argument constructor reads the same element names back
 * from a SoapObject, parsing the two Integer fields and copying the three strings. setProperty
 * does nothing, so it plays no part in filling the object.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Because getProperty returns SoapPrimitive.NullSkip for any field left null, a caller sets only
 * the values it needs before the object is serialized.
 */
public class SeatAvailabilityRequest extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * The fields are declared in index order, from 0 for ClientSelectionToken through 4 for
     * QuoteID.
     */
    public String ClientSelectionToken;
    public Integer FlightIndexWithinGroup;
    public Integer FlightSequenceNumber;
    public String FlightUniqueId;
    public String QuoteID;

    /**
     * Null fields come back as SoapPrimitive.NullSkip rather than null. An index outside 0 to 4 returns null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.ClientSelectionToken != null) ? this.ClientSelectionToken : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return (this.FlightIndexWithinGroup != null) ? this.FlightIndexWithinGroup : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return (this.FlightSequenceNumber != null) ? this.FlightSequenceNumber : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return (this.FlightUniqueId != null) ? this.FlightUniqueId : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 4) {
            return (this.QuoteID != null) ? this.QuoteID : SoapPrimitive.NullSkip;
        }
        // This is reached for any index outside 0 to 4.
        return null;
    }
    
    /**
     * Does nothing, so values come either from assigning the public fields or from the
     * two-argument constructor.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
    
    /**
     * The request has no text content of its own and is written only as child elements.
     * setInnerText discards its argument.
     */
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String txt) {       
    }
    
    /**
     * Leaves all five fields null.
     */
    public SeatAvailabilityRequest(){
    }
    
    /**
     * The string fields take PropertyInfo.STRING_CLASS and the two Integer fields PropertyInfo.INTEGER_CLASS, as in Seat. An unknown index
     * leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The names set here are the exact element names the constructor looks up, so renaming one
        // side alone breaks reading back what was written. Every index shares the
        // urn:lannelio.com.au/data namespace.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ClientSelectionToken";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FlightIndexWithinGroup";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FlightSequenceNumber";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FlightUniqueId";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "QuoteID";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }
    
    /**
     * Must match the five indexes handled by getProperty and getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 5;
    }
    
    /**
     * A null opt returns with all fields null, and a non-null value that is not a SoapObject
     * throws ClassCastException at the cast. Each element is optional and is looked up by name.
     */
    public SeatAvailabilityRequest(Object opt, ExtendedSoapSerializationEnvelope __envelope) {
        if (opt == null)
            return;
        SoapObject __soap = (SoapObject)opt;
        
            if (__soap.hasProperty("ClientSelectionToken"))
            {
                Object value =__soap.getProperty("ClientSelectionToken");
                // String fields accept either SoapPrimitive text, kept as is, or a String value.
                // Anything else, including null, leaves the field null.
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.ClientSelectionToken = primitive.toString();
                }
                else if(value != null && value instanceof String)
                this.ClientSelectionToken = (String) value;
            }
            if (__soap.hasProperty("FlightIndexWithinGroup"))
            {
                Object value =__soap.getProperty("FlightIndexWithinGroup");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // Text "2" gives 2, while non-numeric text such as "two" throws
                    // NumberFormatException and aborts construction.
                    if(primitive.toString() != null)
                    this.FlightIndexWithinGroup = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.FlightIndexWithinGroup = (Integer) value;
            }
            if (__soap.hasProperty("FlightSequenceNumber"))
            {
                Object value =__soap.getProperty("FlightSequenceNumber");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // FlightSequenceNumber is parsed by the same strict Integer rule as
                    // FlightIndexWithinGroup.
                    if(primitive.toString() != null)
                    this.FlightSequenceNumber = Integer.parseInt(primitive.toString());
                }
                else if(value != null && value instanceof Integer)
                this.FlightSequenceNumber = (Integer) value;
            }
            if (__soap.hasProperty("FlightUniqueId"))
            {
                Object value =__soap.getProperty("FlightUniqueId");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    if(primitive.toString() != null)
                    this.FlightUniqueId = primitive.toString();
                }
                else if(value != null && value instanceof String)
                this.FlightUniqueId = (String) value;
            }
            if (__soap.hasProperty("QuoteID"))
            {
                Object value =__soap.getProperty("QuoteID");
                if(value!=null && value.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) value;
                    // QuoteID is copied exactly as received, like the other two strings.
                    if(primitive.toString() != null)
                    this.QuoteID = primitive.toString();
                }
                else if(value != null && value instanceof String)
                this.QuoteID = (String) value;
            }
                }
}
