/*
 * Holds one track point without a flight id (time, position, speed, altitude and three status
 * strings) and maps it to and from ksoap2. When writing, the serializer asks getPropertyCount for
 * 8 and then pairs getPropertyInfo with getProperty for each index from 0 to 7, so both must keep
 * the same field order. When reading, the two-argument constructor takes each field from the
 * element of the same name in a parsed SoapObject and converts text primitives to the field type.
 * The fields match TrackExStruct apart from faFlightID, so every index here is one lower than
 * there.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class TrackStruct extends AttributeContainer implements KvmSerializable, Serializable {
  /**
   * Index 0 here, whereas in TrackExStruct timestamp is index 1.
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
    // Eight properties at indexes 0 to 7, and getProperty and getPropertyInfo must cover the same
    // range in the same order.
    return 8;
  }

  @Override
  public Object getProperty(int index) {
    // An index above 7 or below 0 returns null.
    if (index == 0) {
      return this.timestamp;
    }
    if (index == 1) {
      return this.latitude;
    }
    if (index == 2) {
      return this.longitude;
    }
    if (index == 3) {
      return this.groundspeed;
    }
    if (index == 4) {
      return this.altitude;
    }
    if (index == 5) {
      return this.altitudeStatus;
    }
    if (index == 6) {
      return this.updateType;
    }
    if (index == 7) {
      return this.altitudeChange;
    }
    return null;
  }

  @Override
  public void setProperty(int index, Object value) {
    
  }

  @Override
  public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
    // For each index, fills in the element name, type and namespace used when the value from
    // getProperty is written; for example, index 3 names groundspeed as an Integer. An index out
    // of range leaves info unchanged.
    if (index == 0) {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "timestamp";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 1) {
      info.type = Float.class;
      info.name = "latitude";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 2) {
      info.type = Float.class;
      info.name = "longitude";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 3) {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "groundspeed";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 4) {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "altitude";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 5) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "altitudeStatus";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 6) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "updateType";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 7) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "altitudeChange";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
  }

  /**
   * All numbers start at 0 and all strings start at null.
   */
  public TrackStruct() {}

  /**
   * Reads each field from the element of the same name, independently of the others, and a null
   * source or a missing element leaves that field's default in place.
   */
  public TrackStruct(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {
    if (soapObject == null) {
      return;
    }
    // Any source that is not an SoapObject throws ClassCastException here.
    final SoapObject soap = (SoapObject) soapObject;
    if (soap.hasProperty("timestamp")) {
      final Object property = soap.getProperty("timestamp");
      // Only an object whose class is exactly SoapPrimitive is converted from text. Anything else is kept
      // only if it already has the field's type; otherwise the default stays.
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof Integer) {
          this.timestamp = (Integer) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          // Parses decimal integer text such as "1400000000", while empty or fractional text
          // throws NumberFormatException out of the constructor.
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
          // Float parsing accepts forms such as "151.177222" or "1.5e2", and the stored value has
          // float precision of about seven significant digits.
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
          // An altitude sent as "350" becomes 350, stored as received with no unit conversion.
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
        // A string from a primitive is taken as its text, and a null text leaves the field null.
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
   * Carries no text content: this returns null every time, and the setter below drops what it is
   * given.
   */
  public String getInnerText() {
    return null;
  }

  public void setInnerText(final String s) {
  }
}
