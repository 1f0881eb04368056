/*
 * Holds one airline's descriptive record, seven text fields from name to phone, as read from a
 * SOAP response. The envelope constructor copies each named child of a SoapObject into its field,
 * accepting a SoapPrimitive or a plain String and leaving anything else null. getProperty,
 * getPropertyInfo and getPropertyCount expose the same fields at fixed indexes 0 to 6, and ksoap2
 * relies on the three agreeing when it writes the object back out. No field is derived or checked;
 * values are kept as received.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are read by name in the envelope constructor and written by index through the
 * KvmSerializable methods, the same pattern as the flight schedule struct.
 */
public class AirlineInfoStruct extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * All seven fields are plain strings and stay null unless the response supplies them.
     */
    public String name;
    public String shortname;
    public String callsign;
    public String location;
    public String country;
    public String url;
    public String phone;

    /**
     * Starts every field at null, the same state the envelope constructor begins from.
     */
    public AirlineInfoStruct() {
        super();
        name = null;
        shortname = null;
        callsign = null;
        location = null;
        country = null;
        url = null;
        phone = null;
    }

    /**
     * Fills the fields from a parsed SOAP node by element name, so order in the response does not
     * matter and elements other than these seven are skipped. The envelope parameter is not read.
     */
    public AirlineInfoStruct(
            Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramSoapSerializationEnvelope) {
        super();
        name = null;
        shortname = null;
        callsign = null;
        location = null;
        country = null;
        url = null;
        phone = null;
        // A null node leaves an instance with all fields null. A non-null node that is not a
        // SoapObject throws ClassCastException on the next cast.
        if (paramSoapObject == null) return;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        if (soapObject.hasProperty("name")) {
            Object value = soapObject.getProperty("name");
            // Only the exact SoapPrimitive class is matched. A subclass skips this branch, fails the String
            // check and leaves the field null.
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    name = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                // Any value that is neither SoapPrimitive nor String is ignored, and the field stays null.
                name = (String) value;
            }
        }
        // Each remaining field repeats the name block: a present element holding a SoapPrimitive
        // or String sets the field, and an absent element leaves it null. The blocks are
        // independent, so one missing element does not affect the others.
        if (soapObject.hasProperty("shortname")) {
            Object value = soapObject.getProperty("shortname");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    shortname = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                shortname = (String) value;
            }
        }
        if (soapObject.hasProperty("callsign")) {
            Object value = soapObject.getProperty("callsign");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    callsign = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                callsign = (String) value;
            }
        }
        if (soapObject.hasProperty("location")) {
            Object value = soapObject.getProperty("location");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    location = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                location = (String) value;
            }
        }
        if (soapObject.hasProperty("country")) {
            Object value = soapObject.getProperty("country");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    country = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                country = (String) value;
            }
        }
        if (soapObject.hasProperty("url")) {
            Object value = soapObject.getProperty("url");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    url = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                url = (String) value;
            }
        }
        if (soapObject.hasProperty("phone")) {
            Object value = soapObject.getProperty("phone");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    phone = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                phone = (String) value;
            }
        }
        return;
    }

    /**
     * The index order (0 name, 1 shortname, 2 callsign, 3 location, 4 country, 5 url, 6 phone)
     * must match getPropertyInfo, because ksoap2 writes the value from here under the name given
     * there for the same index.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return name;
        }
        if (propertyIndex == 1) {
            return shortname;
        }
        if (propertyIndex == 2) {
            return callsign;
        }
        if (propertyIndex == 3) {
            return location;
        }
        if (propertyIndex == 4) {
            return country;
        }
        if (propertyIndex == 5) {
            return url;
        }
        if (propertyIndex == 6) {
            return phone;
        }
        // Any other index returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This must equal the seven indexes handled above. Adding a field means extending
        // getProperty, getPropertyInfo, the constructor and this count together.
        return 7;
    }

    @Override
    public void getPropertyInfo(
            int propertyIndex,
            @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // Every field here is a String and uses PropertyInfo.STRING_CLASS with the same namespace. An index outside 0
        // to 6 leaves info unchanged.
        if (propertyIndex == 0) {
            // The type tells ksoap2 to write the value as a string element. The namespace
            // qualifies each element name, so both must match what the service expects.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "name";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "shortname";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "callsign";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "location";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "country";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "url";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "phone";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }

    public void setInnerText(String s) {
    }

    public String getInnerText() {
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
