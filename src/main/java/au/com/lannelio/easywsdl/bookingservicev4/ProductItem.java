/*
 * Represents one product item, a selection token plus a sequence number, for ksoap2 reading and
 * writing. The two-argument constructor copies each element that is present, taking the token as
 * text and parsing the number with Integer.parseInt, while getProperty and getPropertyInfo expose
 * the same two fields at indexes 0 and 1 and omit either one when it is null.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProductItem
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  public String ProductClientSelectionToken;
  public Integer ProductItemSeqNumber;
  
  public ProductItem() {}
  
  // Reads the values of a received SOAP object
  public ProductItem(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null) {
      return;
    }
    // A non-null source must be a SoapObject or the cast throws ClassCastException.
    SoapObject soapObject = (SoapObject)(AttributeContainer)source;
    Object value;
    if (soapObject.hasProperty("ProductClientSelectionToken"))
    {
      value = soapObject.getProperty("ProductClientSelectionToken");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.ProductClientSelectionToken = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.ProductClientSelectionToken = ((String)value);
      }
    }
    if (soapObject.hasProperty("ProductItemSeqNumber"))
    {
      value = soapObject.getProperty("ProductItemSeqNumber");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (value.toString() != null) {
          // For text "7" the field becomes 7; empty or non-numeric text makes parseInt throw
          // NumberFormatException.
          this.ProductItemSeqNumber = Integer.parseInt(value.toString());
        }
      }
      else if ((value != null) && ((value instanceof Integer)))
      {
        // An Integer value is taken as is; a value of any other type leaves the field null.
        this.ProductItemSeqNumber = ((Integer)value);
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
      String token = this.ProductClientSelectionToken;
      if (token == null) {
        return SoapPrimitive.NullSkip;
      }
      return token;
    }
    if (index == 1)
    {
      Integer seqNumber = this.ProductItemSeqNumber;
      if (seqNumber == null) {
        return SoapPrimitive.NullSkip;
      }
      return seqNumber;
    }
    // Indexes other than 0 and 1 return null.
    return null;
  }
  
  @Override
  public int getPropertyCount()
  {
    // Must stay in step with the two indexes handled by getProperty and getPropertyInfo.
    return 2;
  }
  
  @Override
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "ProductClientSelectionToken";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 1)
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "ProductItemSeqNumber";
      info.namespace = "urn:lannelio.com.au";
    }
  }
  
  public void setInnerText(String text) {}
  
  @Override
  public void setProperty(int index, Object value) {}
}
