package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Nine properties, indexed 0 to 8. The order must stay the same in getProperty, getPropertyInfo
 * and the constructor. Numbers start at 0 and strings at null, so a value the response leaves out
 * reads the same as a real zero.
 */
public class TrackExStruct extends xe.a_2 implements g_2, Serializable {
  public String faFlightID;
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
    // Must equal the number of indices handled below. Raising it without adding a case makes
    // getProperty return null for the new index.
    return 9;
  }

  @Override
  public Object getProperty(int index) {
    // Index 0 is faFlightID here, so every later field sits one index higher than in TrackStruct.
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
    // An index outside 0 to 8 yields null instead of throwing.
    return null;
  }

  @Override
  public void setProperty(int index, Object value) {
    
  }

  @Override
  public void getPropertyInfo(int index, Hashtable ht, k_2 info) {
    // Each branch fills info for one index. An index outside 0 to 8 leaves info as it was passed
    // in. The element names must match the keys the constructor reads.
    if (index == 0) {
      info.v = k_2.z;
      info.b = "faFlightID";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 1) {
      info.v = k_2.X;
      info.b = "timestamp";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 2) {
      info.v = Float.class;
      info.b = "latitude";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 3) {
      info.v = Float.class;
      info.b = "longitude";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 4) {
      info.v = k_2.X;
      info.b = "groundspeed";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 5) {
      info.v = k_2.X;
      info.b = "altitude";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 6) {
      info.v = k_2.z;
      info.b = "altitudeStatus";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 7) {
      info.v = k_2.z;
      info.b = "updateType";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 8) {
      info.v = k_2.z;
      info.b = "altitudeChange";
      info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
  }

  public TrackExStruct() {}

  /**
   * Copies each known element from the parsed object into the matching field. The envelope
   * argument is not used.
   */
  public TrackExStruct(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {
    // A null source leaves every field at its default: 0 for numbers, null for strings.
    if (soapObject == null) {
      return;
    }
    // A source of any type other than l_2 fails here with a ClassCastException.
    final l_2 soap = (l_2) soapObject;
    // When soap.o returns false for a key, that field keeps its default.
    if (soap.o("faFlightID")) {
      final Object property = soap.k("faFlightID");
      // The class test is exact, so a subclass of m_2 takes the first branch and is kept only if
      // it is a String. A value of any other type is dropped without error.
      if (property == null || !property.getClass().equals(m_2.class)) {
        if (property != null && property instanceof String) {
          this.faFlightID = (String) property;
        }
      } else {
        final m_2 primitive = (m_2) property;
        if (primitive.toString() != null) {
          this.faFlightID = primitive.toString();
        }
      }
    }
    if (soap.o("timestamp")) {
      final Object property = soap.k("timestamp");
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
          // new Float parses the text like Float.parseFloat, so "-33.94" gives -33.94f.
          // Non-numeric text throws NumberFormatException and aborts the whole constructor.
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

  public String getInnerText() {
    // Always null; this type carries no text content of its own.
    return null;
  }

  /**
   * The argument is ignored.
   */
  public void setInnerText(final String s) {
  }
}
