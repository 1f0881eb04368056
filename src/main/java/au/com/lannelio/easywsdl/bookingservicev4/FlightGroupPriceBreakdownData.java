/*
 * Holds the price breakdown of one flight group and maps it to and from ksoap2 SOAP objects. It
 * covers the carrier, start and end points, a description, per-passenger breakdowns and payment
 * charges. Outgoing, getProperty and getPropertyInfo share six indexes ordered alphabetically by
 * element name, from 0 CarrierCode through 5 Startpoint. Incoming, the two-argument constructor
 * looks up each of the six element names directly instead of walking the children. So element
 * order on the wire has no effect, and absent elements keep their defaults.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightGroupPriceBreakdownData
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  public String CarrierCode;
  /**
   * Starts as an empty list, so it is sent as that list rather than as a nil element unless a
   * caller sets it to null. The constructor replaces it only when the element is present.
   */
  public ArrayOfPassengerPriceBreakdownData PassengerPriceBreakdown = new ArrayOfPassengerPriceBreakdownData();
  public String Startpoint;
  public String Endpoint;
  public ItemPriceBreakdownData PaymentCharges;
  public String FlightGroupDescription;
  
  public FlightGroupPriceBreakdownData() {}
  
  @Override
  public Object getProperty(int propertyIndex)
  {
    if (propertyIndex == 0) {
      // Null values at indexes 0, 1, 2, 3 and 5 map to SoapPrimitive.NullNilElement, but PaymentCharges at
      // index 4 maps to SoapPrimitive.NullSkip. Keep each mapping tied to its index.
      return this.CarrierCode != null ? this.CarrierCode : SoapPrimitive.NullNilElement;
    }
    if (propertyIndex == 1) {
      return this.Endpoint != null ? this.Endpoint : SoapPrimitive.NullNilElement;
    }
    if (propertyIndex == 2) {
      return this.FlightGroupDescription != null ? this.FlightGroupDescription : SoapPrimitive.NullNilElement;
    }
    if (propertyIndex == 3) {
      return this.PassengerPriceBreakdown != null ? this.PassengerPriceBreakdown : SoapPrimitive.NullNilElement;
    }
    if (propertyIndex == 4) {
      return this.PaymentCharges != null ? this.PaymentCharges : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 5) {
      return this.Startpoint != null ? this.Startpoint : SoapPrimitive.NullNilElement;
    }
    // Indexes past 5 return null.
    return null;
  }
  
  @Override
  public int getPropertyCount()
  {
    // Must match the six indexes handled in getProperty and getPropertyInfo.
    return 6;
  }
  
  @Override
  public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
  {
    if (propertyIndex == 0)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "CarrierCode";
      info.namespace = "urn:lannelio.com.au";
    }
    if (propertyIndex == 1)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "Endpoint";
      info.namespace = "urn:lannelio.com.au";
    }
    if (propertyIndex == 2)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "FlightGroupDescription";
      info.namespace = "urn:lannelio.com.au";
    }
    if (propertyIndex == 3)
    {
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "PassengerPriceBreakdown";
      info.namespace = "urn:lannelio.com.au";
    }
    if (propertyIndex == 4)
    {
      // Unlike the other entries, the type here is the ItemPriceBreakdownData class itself rather
      // than a PropertyInfo constant.
      info.type = ItemPriceBreakdownData.class;
      info.name = "PaymentCharges";
      info.namespace = "urn:lannelio.com.au";
    }
    if (propertyIndex == 5)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "Startpoint";
      info.namespace = "urn:lannelio.com.au";
    }
  }
  
  @Override
  public void setProperty(int arg0, Object arg1) {}
  
  public FlightGroupPriceBreakdownData(Object fromMr, ExtendedSoapSerializationEnvelope __envelope)
  {
    // A null input leaves every field at its default, including the empty PassengerPriceBreakdown
    // list.
    if (fromMr == null) {
      return;
    }
    AttributeContainer soapObject = (AttributeContainer)fromMr;
    // A container that is not a SoapObject, such as a SoapPrimitive, throws ClassCastException
    // here.
    SoapObject soapObject1 = (SoapObject)soapObject;
    if (soapObject1.hasProperty("CarrierCode"))
    {
      Object j = soapObject1.getProperty("CarrierCode");
      // This is an exact class check. A value that is already a String is taken in the else
      // branch, and any other type leaves the field null.
      if ((j != null) && (j.getClass().equals(SoapPrimitive.class)))
      {
        SoapPrimitive j2 = (SoapPrimitive)j;
        // A SoapPrimitive with no value leaves CarrierCode null.
        if (j2.toString() != null) {
          this.CarrierCode = j2.toString();
        }
      }
      else if ((j != null) && ((j instanceof String)))
      {
          this.CarrierCode = ((String)j);
      }
    }
    if (soapObject1.hasProperty("Endpoint"))
    {
      Object j = soapObject1.getProperty("Endpoint");
      if ((j != null) && (j.getClass().equals(SoapPrimitive.class)))
      {
        SoapPrimitive j2 = (SoapPrimitive)j;
        if (j2.toString() != null) {
          this.Endpoint = j2.toString();
        }
      }
      else if ((j != null) && ((j instanceof String)))
      {
          this.Endpoint = ((String)j);
      }
    }
    if (soapObject1.hasProperty("FlightGroupDescription"))
    {
      Object j = soapObject1.getProperty("FlightGroupDescription");
      if ((j != null) && (j.getClass().equals(SoapPrimitive.class)))
      {
        SoapPrimitive j2 = (SoapPrimitive)j;
        if (j2.toString() != null) {
          this.FlightGroupDescription = j2.toString();
        }
      }
      else if ((j != null) && ((j instanceof String)))
      {
          this.FlightGroupDescription = ((String)j);
      }
    }
    if (soapObject1.hasProperty("PassengerPriceBreakdown"))
    {
      Object j = soapObject1.getProperty("PassengerPriceBreakdown");
      // A present element replaces the default empty list, and the list's own constructor reads
      // its entries.
      this.PassengerPriceBreakdown = new ArrayOfPassengerPriceBreakdownData(j, __envelope);
    }
    if (soapObject1.hasProperty("PaymentCharges"))
    {
      Object j = soapObject1.getProperty("PaymentCharges");
      // Conversion of the nested price record is handed to the envelope.
      this.PaymentCharges = ((ItemPriceBreakdownData)__envelope.get(j, ItemPriceBreakdownData.class));
    }
    if (soapObject1.hasProperty("Startpoint"))
    {
      Object j = soapObject1.getProperty("Startpoint");
      if ((j != null) && (j.getClass().equals(SoapPrimitive.class)))
      {
        SoapPrimitive j2 = (SoapPrimitive)j;
        if (j2.toString() != null) {
          this.Startpoint = j2.toString();
        }
      }
      else if ((j != null) && ((j instanceof String)))
      {
          this.Startpoint = ((String)j);
      }
    }
  }
  
  public String getInnerText()
  {
    return null;
  }
  
  public void setInnerText(String arg0) {}
}
