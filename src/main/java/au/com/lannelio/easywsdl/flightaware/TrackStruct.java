package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Eight properties, indexed 0 to 7, in the order of the field list. Unlike TrackExStruct there is
 * no faFlightID, so timestamp is index 0 and every later field is one index lower there. Numbers
 * default to 0, so an absent coordinate reads as 0.0.
 */
public class TrackStruct extends xe.a_2 implements g_2, Serializable {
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
    // Must equal the number of indices handled in getProperty and getPropertyInfo.
    return 8;
  }

  @Override
  public Object getProperty(int index) {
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
    // An index outside 0 to 7 yields null.
    return null;
  }

  @Override
  public void setProperty(int index, Object value) {
    
  }

  @Override
  public void getPropertyInfo(int index, Hashtable ht, k_2 info) {
    // An index outside 0 to 7 leaves info untouched. Element names here must match the keys the
    // constructor reads.
    if (index == 0) {
      info.v = k_2.X;
      info.b = "timestamp";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 1) {
      info.v = Float.class;
      info.b = "latitude";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 2) {
      info.v = Float.class;
      info.b = "longitude";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 3) {
      info.v = k_2.X;
      info.b = "groundspeed";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 4) {
      info.v = k_2.X;
      info.b = "altitude";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 5) {
      info.v = k_2.z;
      info.b = "altitudeStatus";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 6) {
      info.v = k_2.z;
      info.b = "updateType";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 7) {
      info.v = k_2.z;
      info.b = "altitudeChange";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
  }

  public TrackStruct() {}

  /**
   * The envelope argument is not used. A null source returns with all defaults in place.
   */
  public TrackStruct(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {
    if (soapObject == null) {
      return;
    }
    // Any source that is not an l_2 throws ClassCastException here.
    final l_2 soap = (l_2) soapObject;
    if (soap.o("timestamp")) {
      final Object property = soap.k("timestamp");
      // Only an object whose class is exactly m_2 is converted from text. Anything else is kept
      // only if it already has the field's type; otherwise the default stays.
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof Integer) {
          this.timestamp = (Integer) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          this.timestamp = androidx.fragment.app.a_2.a(primitive);
        }
      }
    }
    if (soap.o("latitude")) {
      final Object property = soap.k("latitude");
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof Float) {
          this.latitude = (Float) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          // Text that is not a valid float, such as an empty string, throws NumberFormatException
          // and ends construction. "151.2" gives 151.2f.
          this.latitude = new Float(primitive.toString());
        }
      }
    }
    if (soap.o("longitude")) {
      final Object property = soap.k("longitude");
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof Float) {
          this.longitude = (Float) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          this.longitude = new Float(primitive.toString());
        }
      }
    }
    if (soap.o("groundspeed")) {
      final Object property = soap.k("groundspeed");
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof Integer) {
          this.groundspeed = (Integer) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          this.groundspeed = androidx.fragment.app.a_2.a(primitive);
        }
      }
    }
    if (soap.o("altitude")) {
      final Object property = soap.k("altitude");
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof Integer) {
          this.altitude = (Integer) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          this.altitude = androidx.fragment.app.a_2.a(primitive);
        }
      }
    }
    if (soap.o("altitudeStatus")) {
      final Object property = soap.k("altitudeStatus");
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof String) {
          this.altitudeStatus = (String) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          this.altitudeStatus = primitive.toString();
        }
      }
    }
    if (soap.o("updateType")) {
      final Object property = soap.k("updateType");
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof String) {
          this.updateType = (String) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          this.updateType = primitive.toString();
        }
      }
    }
    if (soap.o("altitudeChange")) {
      final Object property = soap.k("altitudeChange");
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof String) {
          this.altitudeChange = (String) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          this.altitudeChange = primitive.toString();
        }
      }
    }
  }

  /**
   * Always null; there is no text content.
   */
  public String getInnerText() {
    return null;
  }

  /**
   * The argument is ignored.
   */
  public void setInnerText(final String s) {
  }
}
