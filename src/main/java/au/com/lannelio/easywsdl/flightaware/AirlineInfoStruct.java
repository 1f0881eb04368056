package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Airline details read from a SOAP response. The seven String fields keep one index order, 0 to 6,
 * which getProperty, getPropertyInfo and getPropertyCount all share, so a change to the field list
 * must reach all three.
 */
public class AirlineInfoStruct extends a_2 implements g_2, Serializable {

    public String name;
    public String shortname;
    public String callsign;
    public String location;
    public String country;
    public String url;
    public String phone;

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

    public AirlineInfoStruct(
            Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramSoapSerializationEnvelope) {
        // All fields are reset to null first. A null source or an absent entry therefore leaves
        // that field null, never an empty string.
        super();
        name = null;
        shortname = null;
        callsign = null;
        location = null;
        country = null;
        url = null;
        phone = null;
        // A null source yields an object with every field null.
        if (paramSoapObject == null) return;
        l_2 soapObject = (l_2) paramSoapObject;
        if (soapObject.o("name")) {
            Object value = soapObject.k("name");
            // Only the exact m_2 class is matched. A subclass skips this branch, fails the String
            // check and leaves the field null.
            if (value != null && value.getClass().equals(m_2.class)) {
                m_2 primitive = (m_2) value;
                if (primitive.toString() != null) {
                    name = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                // Any value that is neither m_2 nor String is ignored, and the field stays null.
                name = (String) value;
            }
        }
        if (soapObject.o("shortname")) {
            Object value = soapObject.k("shortname");
            if (value != null && value.getClass().equals(m_2.class)) {
                m_2 primitive = (m_2) value;
                if (primitive.toString() != null) {
                    shortname = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                shortname = (String) value;
            }
        }
        if (soapObject.o("callsign")) {
            Object value = soapObject.k("callsign");
            if (value != null && value.getClass().equals(m_2.class)) {
                m_2 primitive = (m_2) value;
                if (primitive.toString() != null) {
                    callsign = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                callsign = (String) value;
            }
        }
        if (soapObject.o("location")) {
            Object value = soapObject.k("location");
            if (value != null && value.getClass().equals(m_2.class)) {
                m_2 primitive = (m_2) value;
                if (primitive.toString() != null) {
                    location = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                location = (String) value;
            }
        }
        if (soapObject.o("country")) {
            Object value = soapObject.k("country");
            if (value != null && value.getClass().equals(m_2.class)) {
                m_2 primitive = (m_2) value;
                if (primitive.toString() != null) {
                    country = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                country = (String) value;
            }
        }
        if (soapObject.o("url")) {
            Object value = soapObject.k("url");
            if (value != null && value.getClass().equals(m_2.class)) {
                m_2 primitive = (m_2) value;
                if (primitive.toString() != null) {
                    url = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                url = (String) value;
            }
        }
        if (soapObject.o("phone")) {
            Object value = soapObject.k("phone");
            if (value != null && value.getClass().equals(m_2.class)) {
                m_2 primitive = (m_2) value;
                if (primitive.toString() != null) {
                    phone = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                phone = (String) value;
            }
        }
        return;
    }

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
        // Indexes outside 0 to 6 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo.
        return 7;
    }

    @Override
    public void getPropertyInfo(
            int propertyIndex,
            @SuppressWarnings("rawtypes") Hashtable properties, k_2 info) {
        // Every field here is a String and uses k_2.z with the same namespace. An index outside 0
        // to 6 leaves info unchanged.
        if (propertyIndex == 0) {
            info.v = k_2.z;
            info.b = "name";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 1) {
            info.v = k_2.z;
            info.b = "shortname";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 2) {
            info.v = k_2.z;
            info.b = "callsign";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 3) {
            info.v = k_2.z;
            info.b = "location";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 4) {
            info.v = k_2.z;
            info.b = "country";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 5) {
            info.v = k_2.z;
            info.b = "url";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 6) {
            info.v = k_2.z;
            info.b = "phone";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }

    /**
     * No inner text is stored; the argument is discarded.
     */
    public void setInnerText(String s) {
    }

    public String getInnerText() {
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
