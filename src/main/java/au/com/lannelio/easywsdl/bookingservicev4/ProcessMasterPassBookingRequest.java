/*
 * Carries a booking request's eight fields, tokens, checkout details, a customer reference, an
 * itinerary number and a verifier, to and from SOAP through ksoap2. The two-argument constructor
 * fills fields from a received SoapObject, copying only elements that are present and of an
 * expected type; it does not use the envelope argument. For sending, the serializer calls
 * getPropertyCount, then getPropertyInfo and getProperty for each index from 0 to 7, so those
 * three methods must keep the same index order. Null string fields are written as nil elements,
 * except CustomerReferenceID, which is left out.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProcessMasterPassBookingRequest
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  public String AuthToken;
  public String CertThumbprint;
  public String CheckoutIdentifier;
  public String CheckoutUrl;
  public String ConsumerKey;
  public String CustomerReferenceID;
  /**
   * Starts at 0 rather than null, so a new request always has an ItineraryID to write, and a
   * received message without one leaves 0.
   */
  public Integer ItineraryID = Integer.valueOf(0);
  public String Verifier;
  
  /**
   * Leaves every string field null and ItineraryID at 0; callers assign the public fields directly
   * before sending.
   */
  public ProcessMasterPassBookingRequest() {}
  
  // Reads the values of a received SOAP object
  public ProcessMasterPassBookingRequest(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    // A null source gives an object in the same state as the no-argument constructor.
    if (source == null) {
      return;
    }
    // A non-null source must be a SoapObject, otherwise the cast throws ClassCastException.
    SoapObject soapObject = (SoapObject)(AttributeContainer)source;
    Object value;
    // Each block runs only when its element is present, so an absent element leaves the field at
    // its default.
    if (soapObject.hasProperty("AuthToken"))
    {
      value = soapObject.getProperty("AuthToken");
      // getClass().equals matches SoapPrimitive exactly, so an instance of a subclass skips this
      // branch; for a match the primitive's text becomes the field, and the same pattern repeats
      // for each string field below.
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.AuthToken = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        // Reached only for a value that is already a String; a value of any other type, such as a
        // nested SoapObject, matches neither branch and leaves the field unchanged.
        this.AuthToken = ((String)value);
      }
    }
    if (soapObject.hasProperty("CertThumbprint"))
    {
      value = soapObject.getProperty("CertThumbprint");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.CertThumbprint = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.CertThumbprint = ((String)value);
      }
    }
    if (soapObject.hasProperty("CheckoutIdentifier"))
    {
      value = soapObject.getProperty("CheckoutIdentifier");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.CheckoutIdentifier = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.CheckoutIdentifier = ((String)value);
      }
    }
    if (soapObject.hasProperty("CheckoutUrl"))
    {
      value = soapObject.getProperty("CheckoutUrl");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.CheckoutUrl = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.CheckoutUrl = ((String)value);
      }
    }
    if (soapObject.hasProperty("ConsumerKey"))
    {
      value = soapObject.getProperty("ConsumerKey");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.ConsumerKey = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.ConsumerKey = ((String)value);
      }
    }
    if (soapObject.hasProperty("CustomerReferenceID"))
    {
      value = soapObject.getProperty("CustomerReferenceID");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.CustomerReferenceID = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.CustomerReferenceID = ((String)value);
      }
    }
    // Unlike the string fields, ItineraryID is parsed from text: a primitive "1234" becomes 1234,
    // while empty, non-numeric or out-of-range text makes parseInt throw NumberFormatException, so
    // the constructor fails and the later fields are never read.
    if (soapObject.hasProperty("ItineraryID"))
    {
      value = soapObject.getProperty("ItineraryID");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.ItineraryID = Integer.parseInt(value.toString());
        }
      }
      else if ((value != null) && ((value instanceof Integer)))
      {
        // An Integer value is taken directly; a String value does not match this branch and is
        // ignored.
        this.ItineraryID = ((Integer)value);
      }
    }
    if (soapObject.hasProperty("Verifier"))
    {
      value = soapObject.getProperty("Verifier");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (value.toString() != null) {
          this.Verifier = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.Verifier = ((String)value);
      }
    }
  }
  
  /**
   * Always null: this type is written as child elements only, with no text content of its own.
   */
  public String getInnerText()
  {
    return null;
  }
  
  @Override
  public Object getProperty(int index)
  {
    // Index order here must match getPropertyInfo: 0 is AuthToken, 7 is Verifier.
    if (index == 0)
    {
      String value = this.AuthToken;
      if (value == null) {
        // NullNilElement makes a null field appear as an element marked nil instead of being
        // dropped.
        return SoapPrimitive.NullNilElement;
      }
      return value;
    }
    if (index == 1)
    {
      String value = this.CertThumbprint;
      if (value == null) {
        return SoapPrimitive.NullNilElement;
      }
      return value;
    }
    if (index == 2)
    {
      String value = this.CheckoutIdentifier;
      if (value == null) {
        return SoapPrimitive.NullNilElement;
      }
      return value;
    }
    if (index == 3)
    {
      String value = this.CheckoutUrl;
      if (value == null) {
        return SoapPrimitive.NullNilElement;
      }
      return value;
    }
    if (index == 4)
    {
      String value = this.ConsumerKey;
      if (value == null) {
        return SoapPrimitive.NullNilElement;
      }
      return value;
    }
    if (index == 5)
    {
      String value = this.CustomerReferenceID;
      if (value == null) {
        // Unlike the other strings, a null CustomerReferenceID uses NullSkip, so its element is
        // left out of the message entirely.
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    if (index == 6) {
      // Returned without a null check; with its default of 0 a value is always present unless a
      // caller sets the field to null.
      return this.ItineraryID;
    }
    if (index == 7)
    {
      String value = this.Verifier;
      if (value == null) {
        return SoapPrimitive.NullNilElement;
      }
      return value;
    }
    // Indexes outside 0 to 7 return null.
    return null;
  }
  
  @Override
  public int getPropertyCount()
  {
    // Must equal the number of indexes handled in getProperty and getPropertyInfo; a larger count
    // would make the serializer ask for indexes those methods do not handle.
    return 8;
  }
  
  @Override
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
  {
    // Fills type, name and namespace for one index. An index outside 0 to 7 leaves info unchanged.
    // Names and the "urn:lannelio.com.au/data" namespace must match the service schema exactly.
    if (index == 0)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "AuthToken";
      info.namespace = "urn:lannelio.com.au/data";
    }
    if (index == 1)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "CertThumbprint";
      info.namespace = "urn:lannelio.com.au/data";
    }
    if (index == 2)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "CheckoutIdentifier";
      info.namespace = "urn:lannelio.com.au/data";
    }
    if (index == 3)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "CheckoutUrl";
      info.namespace = "urn:lannelio.com.au/data";
    }
    if (index == 4)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "ConsumerKey";
      info.namespace = "urn:lannelio.com.au/data";
    }
    if (index == 5)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "CustomerReferenceID";
      info.namespace = "urn:lannelio.com.au/data";
    }
    if (index == 6)
    {
      // ItineraryID is the only integer-typed property of this request; all others are strings.
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "ItineraryID";
      info.namespace = "urn:lannelio.com.au/data";
    }
    if (index == 7)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "Verifier";
      info.namespace = "urn:lannelio.com.au/data";
    }
  }
  
  /**
   * Ignores the text; nothing is stored.
   */
  public void setInnerText(String text) {}
  
  /**
   * Ignores both arguments, so nothing reaches the fields through setProperty; incoming values are
   * read only by the two-argument constructor.
   */
  @Override
  public void setProperty(int index, Object value) {}
}
