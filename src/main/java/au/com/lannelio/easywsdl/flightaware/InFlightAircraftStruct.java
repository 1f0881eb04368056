/*
 * Holds one in-flight aircraft record for the ksoap2 serialization layer: twenty-five fields,
 * eight plain String fields above the no-arg constructor and seventeen more after it, each
 * reachable by a fixed index from 0 to 24. getProperty and getPropertyInfo map each index to a
 * value and to its element name, Java type and namespace. getPropertyCount caps that range at 25,
 * so all three must change together when a field is added or moved. The two-argument constructor
 * goes the other way and copies a parsed SoapObject into the fields by element name. Both
 * constructors first zero every numeric field, so a number missing from the response reads as 0
 * while a missing string stays null.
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
 * Implementing KvmSerializable lets ksoap2 walk the object by index rather than by reflection.
 * Every field is a String, Integer or Float, so standard Java serialization through Serializable
 * needs nothing extra.
 */
public class InFlightAircraftStruct extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * These eight strings are declared together but are spread through the wire order: type is
     * index 3, origin 5, destination 6 and timeout 7, and altitudeStatus, updateType,
     * altitudeChange and waypoints take indices 21 to 24.
     */
    public String type;
    public String origin;
    public String destination;
    public String timeout;
    public String altitudeStatus;
    public String updateType;
    public String altitudeChange;
    public String waypoints;

    /**
     * Returns null, since the record carries only child elements and no text content of its own.
     */
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

    /**
     * Zeroes the thirteen numeric fields so that getProperty never returns null for them. The
     * twelve String fields are left null until assigned.
     */
    public InFlightAircraftStruct() {
        this.timestamp = 0;
        this.departureTime = 0;
        this.firstPositionTime = 0;
        this.arrivalTime = 0;
        // (float)0.0 autoboxes to a Float of 0.0f; a bare int literal 0 would not compile for a
        // Float field.
        this.longitude = (float)0.0;
        this.latitude = (float)0.0;
        this.lowLongitude = (float)0.0;
        this.lowLatitude = (float)0.0;
        this.highLongitude = (float)0.0;
        this.highLatitude = (float)0.0;
        this.groundspeed = 0;
        this.altitude = 0;
        this.heading = 0;

    }
    /**
     * faFlightID is index 0 and ident index 1; prefix and suffix sit at 2 and 4, with type between
     * them at 3.
     */
    public String faFlightID;
    public String ident;
    public String prefix;
    public String suffix;
    /**
     * The four time fields occupy indices 8 to 11. The SOAP constructor fills them with
     * Integer.parseInt, so text with a fraction or outside the int range throws
     * NumberFormatException.
     */
    public Integer timestamp;
    public Integer departureTime;
    public Integer firstPositionTime;
    public Integer arrivalTime;
    /**
     * The six coordinate fields occupy indices 12 to 17. Each is parsed with new Float(String):
     * text such as 12.5 becomes 12.5f, while non-numeric text throws NumberFormatException.
     */
    public Float longitude;
    public Float latitude;
    public Float lowLongitude;
    public Float lowLatitude;
    public Float highLongitude;
    public Float highLatitude;
    /**
     * groundspeed, altitude and heading occupy indices 18 to 20 and are parsed the same way as the
     * time fields.
     */
    public Integer groundspeed;
    public Integer altitude;
    public Integer heading;
    /**
     * Finds the field for a wire index by a chain of equality tests. For example, index 12 yields
     * longitude, and any index outside 0 to 24, negative ones included, yields null. Numeric
     * fields come back boxed and non-null after either constructor, while String fields may be
     * null.
     */
    @Override
    public Object getProperty(int index) {
        if (index == 0)
            return this.faFlightID;
        if (index == 1)
            return this.ident;
        if (index == 2)
            return this.prefix;
        if (index == 3)
            return this.type;
        if (index == 4)
            return this.suffix;
        if (index == 5)
            return this.origin;
        if (index == 6)
            return this.destination;
        if (index == 7)
            return this.timeout;
        if (index == 8)
            return this.timestamp;
        if (index == 9)
            return this.departureTime;
        if (index == 10)
            return this.firstPositionTime;
        if (index == 11)
            return this.arrivalTime;
        if (index == 12)
            return this.longitude;
        if (index == 13)
            return this.latitude;
        if (index == 14)
            return this.lowLongitude;
        if (index == 15)
            return this.lowLatitude;
        if (index == 16)
            return this.highLongitude;
        if (index == 17)
            return this.highLatitude;
        if (index == 18)
            return this.groundspeed;
        if (index == 19)
            return this.altitude;
        if (index == 20)
            return this.heading;
        if (index == 21)
            return this.altitudeStatus;
        if (index == 22)
            return this.updateType;
        if (index == 23)
            return this.altitudeChange;
        if (index == 24)
            return this.waypoints;
        return null;
    }

    /**
     * Matches the 25 indices handled by getProperty and getPropertyInfo. A serializer walks
     * indices 0 to count minus 1, so a field given index 25 stays invisible until this number
     * grows.
     */
    @Override
    public int getPropertyCount() {
        return 25;
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }

    /**
     * For one index, fills info with the element name, the Java type used to write the value, and
     * the namespace shared by every element. Indices and names must agree exactly with
     * getProperty, or a value would be written under the wrong element. An index outside 0 to 24
     * leaves info untouched, and the Hashtable argument is never read.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("faFlightID");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("ident");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("prefix");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("type");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("suffix");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("origin");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("destination");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("timeout");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 8) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = new String("timestamp");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = new String("departureTime");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 10) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = new String("firstPositionTime");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 11) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = new String("arrivalTime");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        // Indices 12 to 17 give Float.class directly as the type, where the string and integer
        // entries use PropertyInfo constants.
        if (index == 12) {
            info.type = Float.class;
            info.name = new String("longitude");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 13) {
            info.type = Float.class;
            info.name = new String("latitude");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 14) {
            info.type = Float.class;
            info.name = new String("lowLongitude");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 15) {
            info.type = Float.class;
            info.name = new String("lowLatitude");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 16) {
            info.type = Float.class;
            info.name = new String("highLongitude");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 17) {
            info.type = Float.class;
            info.name = new String("highLatitude");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 18) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = new String("groundspeed");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 19) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = new String("altitude");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 20) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = new String("heading");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 21) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("altitudeStatus");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 22) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("updateType");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 23) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("altitudeChange");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 24) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = new String("waypoints");
            info.namespace= "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }


    /**
     * Builds a record from a response node by reading the 25 elements by name, in index order, and
     * copying each one only when it is present and of an accepted form. The envelope argument is
     * not used. A null soapObject gives the same zeroed record as the no-arg constructor. Any
     * other object that is not a SoapObject throws ClassCastException at the cast.
     */
    public InFlightAircraftStruct(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        // The defaults are set before the null check, so a null argument still leaves every number
        // at 0.
        this.timestamp = 0;
        this.departureTime = 0;
        this.firstPositionTime = 0;
        this.arrivalTime = 0;
        this.longitude = (float)0.0;
        this.latitude = (float)0.0;
        this.lowLongitude = (float)0.0;
        this.lowLatitude = (float)0.0;
        this.highLongitude = (float)0.0;
        this.highLatitude = (float)0.0;
        this.groundspeed = 0;
        this.altitude = 0;
        this.heading = 0;

        if (soapObject == null)
            return;
        SoapObject soapObject1 = (SoapObject)soapObject;
        // Every element follows this pattern: hasProperty guards the lookup, a value whose class
        // is exactly SoapPrimitive is converted from its text, and a value already of the field's
        // Java type is taken as is. getClass().equals is an exact match, so a subclass of
        // SoapPrimitive falls to the second test. A null value, a nested SoapObject or any other
        // type leaves the field unchanged.
        if (soapObject1.hasProperty("faFlightID")) {
            Object j1 = soapObject1.getProperty("faFlightID");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                // A primitive whose text is null leaves the field at its default, which is null
                // here.
                if(j.toString() != null) {
                    this.faFlightID = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.faFlightID = (String)j1;
            }
        }
        if (soapObject1.hasProperty("ident")) {
            Object j1 = soapObject1.getProperty("ident");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.ident = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.ident = (String)j1;
            }
        }
        if (soapObject1.hasProperty("prefix")) {
            Object j1 = soapObject1.getProperty("prefix");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.prefix = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.prefix = (String)j1;
            }
        }
        // type is read fourth, in step with its index 3 between prefix and suffix.
        if (soapObject1.hasProperty("type")) {
            Object j1 = soapObject1.getProperty("type");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.type = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.type = (String)j1;
            }
        }
        if (soapObject1.hasProperty("suffix")) {
            Object j1 = soapObject1.getProperty("suffix");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.suffix = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.suffix = (String)j1;
            }
        }
        if (soapObject1.hasProperty("origin")) {
            Object j1 = soapObject1.getProperty("origin");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.origin = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.origin = (String)j1;
            }
        }
        if (soapObject1.hasProperty("destination")) {
            Object j1 = soapObject1.getProperty("destination");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.destination = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.destination = (String)j1;
            }
        }
        if (soapObject1.hasProperty("timeout")) {
            Object j1 = soapObject1.getProperty("timeout");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.timeout = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.timeout = (String)j1;
            }
        }
        // Integer fields convert the primitive through Integer.parseInt. A value that
        // is already an Integer is taken directly. Anything else leaves the default 0.
        if (soapObject1.hasProperty("timestamp")) {
            Object j1 = soapObject1.getProperty("timestamp");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    // For example, the text 1400000000 parses to that Integer. Empty text or 12.0
                    // throws NumberFormatException out of the constructor, so no record is built
                    // at all.
                    this.timestamp = Integer.parseInt(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Integer){
                this.timestamp = (Integer)j1;
            }
        }
        if (soapObject1.hasProperty("departureTime")) {
            Object j1 = soapObject1.getProperty("departureTime");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.departureTime = Integer.parseInt(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Integer){
                this.departureTime = (Integer)j1;
            }
        }
        if (soapObject1.hasProperty("firstPositionTime")) {
            Object j1 = soapObject1.getProperty("firstPositionTime");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.firstPositionTime = Integer.parseInt(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Integer){
                this.firstPositionTime = (Integer)j1;
            }
        }
        if (soapObject1.hasProperty("arrivalTime")) {
            Object j1 = soapObject1.getProperty("arrivalTime");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.arrivalTime = Integer.parseInt(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Integer){
                this.arrivalTime = (Integer)j1;
            }
        }
        // The Float elements mirror the integer handling but parse with new Float. That also
        // accepts exponent text such as 1.5E1, read as 15.0f. A value already held as a Float is
        // taken directly, but a Double or other Number is ignored and the field keeps 0.0f.
        if (soapObject1.hasProperty("longitude")) {
            Object j1 = soapObject1.getProperty("longitude");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.longitude = new Float(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Float){
                this.longitude = (Float)j1;
            }
        }
        if (soapObject1.hasProperty("latitude")) {
            Object j1 = soapObject1.getProperty("latitude");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.latitude = new Float(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Float){
                this.latitude = (Float)j1;
            }
        }
        if (soapObject1.hasProperty("lowLongitude")) {
            Object j1 = soapObject1.getProperty("lowLongitude");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.lowLongitude = new Float(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Float){
                this.lowLongitude = (Float)j1;
            }
        }
        if (soapObject1.hasProperty("lowLatitude")) {
            Object j1 = soapObject1.getProperty("lowLatitude");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.lowLatitude = new Float(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Float){
                this.lowLatitude = (Float)j1;
            }
        }
        if (soapObject1.hasProperty("highLongitude")) {
            Object j1 = soapObject1.getProperty("highLongitude");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.highLongitude = new Float(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Float){
                this.highLongitude = (Float)j1;
            }
        }
        if (soapObject1.hasProperty("highLatitude")) {
            Object j1 = soapObject1.getProperty("highLatitude");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.highLatitude = new Float(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Float){
                this.highLatitude = (Float)j1;
            }
        }
        // groundspeed, altitude and heading go back to Integer.parseInt, so altitude text like
        // 350.0 throws rather than being rounded to 350.
        if (soapObject1.hasProperty("groundspeed")) {
            Object j1 = soapObject1.getProperty("groundspeed");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.groundspeed = Integer.parseInt(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Integer){
                this.groundspeed = (Integer)j1;
            }
        }
        if (soapObject1.hasProperty("altitude")) {
            Object j1 = soapObject1.getProperty("altitude");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.altitude = Integer.parseInt(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Integer){
                this.altitude = (Integer)j1;
            }
        }
        if (soapObject1.hasProperty("heading")) {
            Object j1 = soapObject1.getProperty("heading");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.heading = Integer.parseInt(j.toString());
                }
            }
            else if (j1 != null && j1 instanceof Integer){
                this.heading = (Integer)j1;
            }
        }
        // The last four elements are strings again and follow the same handling as the first
        // eight.
        if (soapObject1.hasProperty("altitudeStatus")) {
            Object j1 = soapObject1.getProperty("altitudeStatus");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.altitudeStatus = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.altitudeStatus = (String)j1;
            }
        }
        if (soapObject1.hasProperty("updateType")) {
            Object j1 = soapObject1.getProperty("updateType");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.updateType = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.updateType = (String)j1;
            }
        }
        if (soapObject1.hasProperty("altitudeChange")) {
            Object j1 = soapObject1.getProperty("altitudeChange");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.altitudeChange = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.altitudeChange = (String)j1;
            }
        }
        // waypoints is stored as the single string received; nothing here splits it into separate
        // points.
        if (soapObject1.hasProperty("waypoints")) {
            Object j1 = soapObject1.getProperty("waypoints");
            if (j1 != null && j1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) j1;
                if(j.toString() != null) {
                    this.waypoints = j.toString();
                }
            }
            else if (j1 != null && j1 instanceof String){
                this.waypoints = (String)j1;
            }
        }
    }
}
