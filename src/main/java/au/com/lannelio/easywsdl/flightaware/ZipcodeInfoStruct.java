/*
 * Holds the place data for one postal code, namely its coordinates plus city, state and county
 * names, and maps it to and from ksoap2. getPropertyCount, getProperty and getPropertyInfo
 * describe five properties to the serializer in one fixed order (latitude, longitude, city, state,
 * county). The two-argument constructor pulls the same names out of a parsed response. Each
 * element is read independently, so a partial response gives a partly filled object.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ZipcodeInfoStruct extends AttributeContainer implements KvmSerializable, Serializable {
  /**
   * The coordinates default to 0, so a missing coordinate reads as 0, while the names default to
   * null.
   */
  public Float latitude = 0f;
  public Float longitude = 0f;
  public String city;
  public String state;
  public String county;

  @Override
  public int getPropertyCount() {
    return 5;
  }

  @Override
  public Object getProperty(int index) {
    // The index order must match getPropertyInfo, and an index outside 0 to 4 yields null.
    if (index == 0) {
      return this.latitude;
    }
    if (index == 1) {
      return this.longitude;
    }
    if (index == 2) {
      return this.city;
    }
    if (index == 3) {
      return this.state;
    }
    if (index == 4) {
      return this.county;
    }
    return null;
  }

  @Override
  public void setProperty(int index, Object value) {
    
  }

  @Override
  public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
    // Sets names and types per index in the same order as getProperty; for example, index 2 is
    // city, a String. Any other index leaves info untouched.
    if (index == 0) {
      info.type = Float.class;
      info.name = "latitude";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 1) {
      info.type = Float.class;
      info.name = "longitude";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 2) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "city";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 3) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "state";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
    if (index == 4) {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "county";
      info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
    }
  }

  public ZipcodeInfoStruct() {}

  /**
   * A null source returns immediately, which leaves both coordinates at 0 and all three names
   * null.
   */
  public ZipcodeInfoStruct(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {
    if (soapObject == null) {
      return;
    }
    final SoapObject soap = (SoapObject) soapObject;
    if (soap.hasProperty("latitude")) {
      final Object property = soap.getProperty("latitude");
      // Only an exact SoapPrimitive is parsed from text. Any other value is kept only if it already has the
      // field's type, otherwise it is ignored.
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof Float) {
          this.latitude = (Float) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          // Text such as "-27.47" becomes -27.47f, while text that is not a number throws
          // NumberFormatException and no object is built.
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
    if (soap.hasProperty("city")) {
      final Object property = soap.getProperty("city");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof String) {
          this.city = (String) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        // A null text from the primitive keeps city at null.
        if (primitive.toString() != null) {
          this.city = primitive.toString();
        }
      }
    }
    if (soap.hasProperty("state")) {
      final Object property = soap.getProperty("state");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof String) {
          this.state = (String) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          this.state = primitive.toString();
        }
      }
    }
    if (soap.hasProperty("county")) {
      final Object property = soap.getProperty("county");
      if (property == null || !property.getClass().equals(SoapPrimitive.class)) {
        if (property != null && property instanceof String) {
          this.county = (String) property;
        }
      } else {
        final SoapPrimitive primitive = (SoapPrimitive) property;
        if (primitive.toString() != null) {
          this.county = primitive.toString();
        }
      }
    }
  }

  /**
   * No element text is stored: this returns null and setInnerText ignores its input.
   */
  public String getInnerText() {
    return null;
  }

  public void setInnerText(final String s) {
  }
}
