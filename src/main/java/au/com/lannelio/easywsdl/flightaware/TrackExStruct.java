/*
 * Holds one track point for a known flight (flight id, time, position, speed, altitude and three
 * status strings) and converts it to and from ksoap2 form. For output, the ksoap2 serializer reads
 * getPropertyCount and then calls getPropertyInfo and getProperty for each index from 0 to 8, so
 * those two methods must list the fields in one shared order. For input, the two-argument
 * constructor looks up each element by name in a parsed SoapObject and turns text primitives into
 * the field types. Fields are public, so callers can also set them directly before sending.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class TrackExStruct extends AttributeContainer implements KvmSerializable, Serializable {
  /**
   * Stays null until the constructor finds a faFlightID element, and is written out as index 0.
   */
  public String faFlightID;
  /**
   * Numeric fields start at 0 rather than null, so a missing element or a null source reads as 0,
   * while the string fields stay null.
   */
  public Integer timestamp = 0;
  public Float latitude = 0f;
  public Float longitude = 0f;
  public Integer groundspeed = 0;
  public Integer altitude = 0;
  public String altitudeStatus;
  public String updateType;
  public String altitudeChange;

  @Override
  public int getPropertyCount() {
    // Must match the indexes 0 to 8 handled by getProperty and getPropertyInfo, because the
    // serializer visits exactly this many indexes.
    return 9;
  }

  @Override
  public Object getProperty(int index) {
    // The index order matches getPropertyInfo; for example, index 5 returns altitude here and is
    // named altitude there. An index outside 0 to 8 falls through to null.
    if (index == 0) {
      return this.faFlightID;
    }
    if (index == 1) {
      return this.timestamp;
    }
    if (index == 2) {
      return this.latitude;
    }
    if (index == 3) {
      return this.longitude;
    }
    if (index == 4) {
      return this.groundspeed;
    }
    if (index == 5) {
      return this.altitude;
    }
    if (index == 6) {
      return this.altitudeStatus;
    }
    if (index == 7) {
      return this.updateType;
    }
    if (index == 8) {
      return this.altitudeChange;
    }
    return null;
  }

  @Override
  public void setProperty(int index, Object value) {
    
  }

  @Override
  public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
    // Each index sets the type, element name and namespace under which the value from getProperty
    // at the same index is written. An index outside 0 to 8 leaves info as it was passed in.
    if (index == 0) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "faFlightID";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 1) {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "timestamp";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 2) {
      // Latitude and longitude are declared as Float, which matches the type the constructor
      // stores in those fields.
      info.type = Float.class;
      info.name = "latitude";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 3) {
      info.type = Float.class;
      info.name = "longitude";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 4) {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "groundspeed";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 5) {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "altitude";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 6) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "altitudeStatus";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 7) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "updateType";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 8) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "altitudeChange";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
  }

  /**
   * Leaves every field at its default: 0 for numbers and null for strings.
   */
  public TrackExStruct() {}

  /**
   * Builds the object from a parsed response element, and a null source returns at once with all
   * defaults. Each element is looked up by name on its own, so an absent element keeps its default
   * and the element order in the response does not matter.
   */
  public TrackExStruct(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {
    if (soapObject == null) {
      return;
    }
    // A source of any type other than SoapObject fails here with a ClassCastException.
    final SoapObject soap = (SoapObject) soapObject;
    if (soap.hasProperty("faFlightID")) {
      final Object property = soap.getProperty("faFlightID");
      // The class test is exact, so a subclass of SoapPrimitive takes the first branch and is kept only if
      // it is a String. A value of any other type is dropped without error.
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof String) {
          this.faFlightID = (String) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        // A primitive whose text comes back null is skipped, so the field keeps its default.
        if (primitive.toString() != null) {
          this.faFlightID = primitive.toString();
        }
      }
    }
    if (soap.hasProperty("timestamp")) {
      final Object property = soap.getProperty("timestamp");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof Integer) {
          this.timestamp = (Integer) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          // The text must be a whole decimal integer: "1400000000" gives that value, while "" or
          // "12.5" throws NumberFormatException, which ends construction with no object.
          this.timestamp = Integer.parseInt(primitive.toString());
        }
      }
    }
    if (soap.hasProperty("latitude")) {
      final Object property = soap.getProperty("latitude");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof Float) {
          this.latitude = (Float) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          // Parsed by Float's string constructor, so "-33.946111" is kept to about seven
          // significant digits, and non-numeric text throws NumberFormatException.
          this.latitude = new Float(primitive.toString());
        }
      }
    }
    if (soap.hasProperty("longitude")) {
      final Object property = soap.getProperty("longitude");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof Float) {
          this.longitude = (Float) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          this.longitude = new Float(primitive.toString());
        }
      }
    }
    if (soap.hasProperty("groundspeed")) {
      final Object property = soap.getProperty("groundspeed");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof Integer) {
          this.groundspeed = (Integer) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          // Uses the same integer parsing as timestamp, and an Integer that is already typed is
          // taken as it is in the branch above.
          this.groundspeed = Integer.parseInt(primitive.toString());
        }
      }
    }
    if (soap.hasProperty("altitude")) {
      final Object property = soap.getProperty("altitude");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof Integer) {
          this.altitude = (Integer) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          this.altitude = Integer.parseInt(primitive.toString());
        }
      }
    }
    if (soap.hasProperty("altitudeStatus")) {
      final Object property = soap.getProperty("altitudeStatus");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof String) {
          this.altitudeStatus = (String) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          this.altitudeStatus = primitive.toString();
        }
      }
    }
    if (soap.hasProperty("updateType")) {
      final Object property = soap.getProperty("updateType");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof String) {
          this.updateType = (String) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          this.updateType = primitive.toString();
        }
      }
    }
    if (soap.hasProperty("altitudeChange")) {
      final Object property = soap.getProperty("altitudeChange");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof String) {
          this.altitudeChange = (String) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          this.altitudeChange = primitive.toString();
        }
      }
    }
  }

  /**
   * No text content is kept for this element: the getter always returns null and setInnerText
   * discards its argument.
   */
  public String getInnerText() {
    return null;
  }

  public void setInnerText(final String s) {
  }
}
