/*
 * Holds one product's availability result as read from or written to a SOAP message through
 * ksoap2. The reading constructor converts each present element by type: text for the token,
 * parseInt for the sequence, Boolean.valueOf for the availability flag, a nested
 * ArrayOfValidationResultData for Messages and Enums.BookingProviders.fromString for the provider.
 * For writing, getProperty and getPropertyInfo share the index order 0 to 4 reported by
 * getPropertyCount, and every null field is omitted through NullSkip. Only Messages has a non-null
 * default.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProductAvailabilityResponseData
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  public String ClientSelectionToken;
  public Integer FlightGroupSequence;
  public Boolean IsAvailable;
  /**
   * Starts as an empty list, so Messages is non-null even when the received message has no
   * Messages element.
   */
  public ArrayOfValidationResultData Messages = new ArrayOfValidationResultData();
  public Enums.BookingProviders Provider;
  
  public ProductAvailabilityResponseData() {}
  
  // Reads the values of a received SOAP object
  public ProductAvailabilityResponseData(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null) {
      return;
    }
    // Missing elements leave their fields unchanged; null sources return before this cast, so only
    // non-null sources must be SoapObject instances.
    SoapObject soapObject = (SoapObject)(AttributeContainer)source;
    Object value;
    if (soapObject.hasProperty("ClientSelectionToken"))
    {
      value = soapObject.getProperty("ClientSelectionToken");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.ClientSelectionToken = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.ClientSelectionToken = ((String)value);
      }
    }
    if (soapObject.hasProperty("FlightGroupSequence"))
    {
      value = soapObject.getProperty("FlightGroupSequence");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          // Text such as "3" becomes 3; text that is not a valid int makes parseInt throw
          // NumberFormatException and the whole constructor fail.
          this.FlightGroupSequence = Integer.parseInt(value.toString());
        }
      }
      else if ((value != null) && ((value instanceof Integer)))
      {
        this.FlightGroupSequence = ((Integer)value);
      }
    }
    if (soapObject.hasProperty("IsAvailable"))
    {
      value = soapObject.getProperty("IsAvailable");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          // Boolean.valueOf yields true only for "true" in any letter case; "1" or "yes" gives
          // false rather than an error.
          this.IsAvailable = Boolean.valueOf(((SoapPrimitive)value).toString());
        }
      }
      else if ((value != null) && ((value instanceof Boolean)))
      {
        this.IsAvailable = ((Boolean)value);
      }
    }
    if (soapObject.hasProperty("Messages"))
    {
      value = soapObject.getProperty("Messages");
      // Replaces the default empty list whenever the element exists, passing the raw value and the
      // envelope to the array type's own reading constructor.
      this.Messages = new ArrayOfValidationResultData(value, envelope);
    }
    if (soapObject.hasProperty("Provider"))
    {
      value = soapObject.getProperty("Provider");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (value.toString() != null) {
          // Provider arrives as text and is mapped to an enum constant by fromString; getProperty
          // later writes it back through toString.
          this.Provider = Enums.BookingProviders.fromString(value.toString());
        }
      }
      else if ((value != null) && ((value instanceof Enums.BookingProviders)))
      {
        // Taken directly only if the value is already a BookingProviders constant; any other type
        // leaves Provider unchanged.
        this.Provider = ((Enums.BookingProviders)value);
      }
    }
  }
  
  public String getInnerText()
  {
    return null;
  }
  
  @Override
  public Object getProperty(int index)
  {
    if (index == 0)
    {
      String token = this.ClientSelectionToken;
      if (token == null) {
        return SoapPrimitive.NullSkip;
      }
      return token;
    }
    if (index == 1)
    {
      Integer sequence = this.FlightGroupSequence;
      if (sequence == null) {
        return SoapPrimitive.NullSkip;
      }
      return sequence;
    }
    if (index == 2)
    {
      Boolean available = this.IsAvailable;
      if (available == null) {
        return SoapPrimitive.NullSkip;
      }
      return available;
    }
    if (index == 3)
    {
      ArrayOfValidationResultData messages = this.Messages;
      if (messages == null) {
        return SoapPrimitive.NullSkip;
      }
      return messages;
    }
    if (index == 4)
    {
      Enums.BookingProviders provider = this.Provider;
      if (provider != null) {
        // The enum is sent as its toString text, matching the STRING_CLASS type given for index 4
        // in getPropertyInfo.
        return provider.toString();
      }
      return SoapPrimitive.NullSkip;
    }
    // Indexes outside 0 to 4 return null.
    return null;
  }
  
  @Override
  public int getPropertyCount()
  {
    return 5;
  }
  
  @Override
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "ClientSelectionToken";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 1)
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "FlightGroupSequence";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 2)
    {
      info.type = PropertyInfo.BOOLEAN_CLASS;
      info.name = "IsAvailable";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 3)
    {
      // VECTOR_CLASS marks Messages as a list-valued property rather than a single value.
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "Messages";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 4)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "Provider";
      info.namespace = "urn:lannelio.com.au";
    }
  }
  
  public void setInnerText(String text) {}
  
  @Override
  public void setProperty(int index, Object value) {}
}
