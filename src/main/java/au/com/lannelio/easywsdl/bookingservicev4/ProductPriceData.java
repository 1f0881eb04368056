/*
 * Describes one priced product line, with its amount, time, description, two flags, product name
 * and three lists linking it to product items, and moves it to and from SOAP through ksoap2. The
 * reading constructor converts each present element by type: BigDecimal for the amount,
 * Helper.ConvertFromWebService for the date, Boolean.valueOf for the flags and the array types'
 * own constructors for the three lists. getPropertyCount, getProperty and getPropertyInfo agree on
 * nine indexes, 0 to 8, and every null field is skipped when writing. The getters and is-methods
 * give plain-typed views for callers and handle null fields differently.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProductPriceData
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  /**
   * Kept as BigDecimal to hold the exact decimal text received; getAmount converts it to double
   * for callers.
   */
  public BigDecimal Amount;
  public Date DateAndTime;
  public String Description;
  public Boolean IsChildItem;
  public Boolean PayNow;
  public String Product;
  /**
   * The three list fields start empty, so they are non-null unless a caller sets one to null.
   */
  public ArrayOfstring ProductClientSelectionTokens = new ArrayOfstring();
  public ArrayOfProductItem ProductItemList = new ArrayOfProductItem();
  public ArrayOfint ProductItemSeqNumbers = new ArrayOfint();
  
  public ProductPriceData() {}
  
  // Reads the values of a received SOAP object
  public ProductPriceData(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null) {
      return;
    }
    SoapObject soapObject = (SoapObject)(AttributeContainer)source;
    Object value;
    if (soapObject.hasProperty("Amount"))
    {
      value = soapObject.getProperty("Amount");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          // new BigDecimal keeps the text's digits and scale, so "12.50" becomes 12.50 with scale
          // 2; text that is not a decimal number throws NumberFormatException.
          this.Amount = new BigDecimal(((SoapPrimitive)value).toString());
        }
      }
      else if ((value != null) && ((value instanceof BigDecimal)))
      {
        this.Amount = ((BigDecimal)value);
      }
    }
    if (soapObject.hasProperty("DateAndTime"))
    {
      value = soapObject.getProperty("DateAndTime");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          // Date text is converted by Helper.ConvertFromWebService; the format it accepts is
          // defined there.
          this.DateAndTime = Helper.ConvertFromWebService(((SoapPrimitive)value).toString());
        }
      }
      else if ((value != null) && ((value instanceof Date)))
      {
        this.DateAndTime = ((Date)value);
      }
    }
    if (soapObject.hasProperty("Description"))
    {
      value = soapObject.getProperty("Description");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.Description = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.Description = ((String)value);
      }
    }
    if (soapObject.hasProperty("IsChildItem"))
    {
      value = soapObject.getProperty("IsChildItem");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          // Boolean.valueOf gives true only for "true" in any letter case, so "1" becomes false;
          // PayNow below is read the same way.
          this.IsChildItem = Boolean.valueOf(((SoapPrimitive)value).toString());
        }
      }
      else if ((value != null) && ((value instanceof Boolean)))
      {
        this.IsChildItem = ((Boolean)value);
      }
    }
    if (soapObject.hasProperty("PayNow"))
    {
      value = soapObject.getProperty("PayNow");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.PayNow = Boolean.valueOf(((SoapPrimitive)value).toString());
        }
      }
      else if ((value != null) && ((value instanceof Boolean)))
      {
        this.PayNow = ((Boolean)value);
      }
    }
    if (soapObject.hasProperty("Product"))
    {
      value = soapObject.getProperty("Product");
      if ((value != null) && (value.getClass().equals(SoapPrimitive.class)))
      {
        value = (SoapPrimitive)value;
        if (((SoapPrimitive)value).toString() != null) {
          this.Product = value.toString();
        }
      }
      else if ((value != null) && ((value instanceof String)))
      {
        this.Product = ((String)value);
      }
    }
    if (soapObject.hasProperty("ProductClientSelectionTokens"))
    {
      value = soapObject.getProperty("ProductClientSelectionTokens");
      // Each list field is replaced only when its element exists, by passing the raw value and the
      // envelope to the list type's reading constructor; otherwise the empty default stays.
      this.ProductClientSelectionTokens = new ArrayOfstring(value, envelope);
    }
    if (soapObject.hasProperty("ProductItemList"))
    {
      value = soapObject.getProperty("ProductItemList");
      this.ProductItemList = new ArrayOfProductItem(value, envelope);
    }
    if (soapObject.hasProperty("ProductItemSeqNumbers"))
    {
      value = soapObject.getProperty("ProductItemSeqNumbers");
      this.ProductItemSeqNumbers = new ArrayOfint(value, envelope);
    }
  }
  
  public double getAmount()
  {
    // Requires Amount to be set, since a null Amount makes doubleValue throw NullPointerException;
    // the conversion can round, for example 0.1 has no exact double value.
    return this.Amount.doubleValue();
  }
  
  public Date getDateAndTime()
  {
    return this.DateAndTime;
  }
  
  public String getDescription()
  {
    return this.Description;
  }
  
  public String getInnerText()
  {
    return null;
  }
  
  public String getProduct()
  {
    return this.Product;
  }
  
  public List getProductClientSelectionTokens()
  {
    // Returns the same ArrayOfstring the field holds, viewed as a raw List, so changes made
    // through it change the field.
    return getProductClientSelectionTokensArray();
  }
  
  public ArrayOfstring getProductClientSelectionTokensArray()
  {
    return this.ProductClientSelectionTokens;
  }
  
  public List<au.com.lannelio.easywsdl.bookingservicev1.ProductItem> getProductItemList()
  {
    return null;
  }
  
  public List getProductItemSeqNumbers()
  {
    // Like the tokens getter, returns the field's own ArrayOfint as a raw List.
    return getProductItemSeqNumbersArray();
  }
  
  public ArrayOfint getProductItemSeqNumbersArray()
  {
    return this.ProductItemSeqNumbers;
  }
  
  @Override
  public Object getProperty(int index)
  {
    if (index == 0)
    {
      BigDecimal amount = this.Amount;
      if (amount != null) {
        // Amount is written as its decimal text, matching the STRING_CLASS type for index 0, so
        // 12.50 is sent as "12.50" with its trailing zero.
        return amount.toString();
      }
      return SoapPrimitive.NullSkip;
    }
    if (index == 1)
    {
      Object value = this.DateAndTime;
      if (value == null) {
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    if (index == 2)
    {
      Object value = this.Description;
      if (value == null) {
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    if (index == 3)
    {
      Object value = this.IsChildItem;
      if (value == null) {
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    if (index == 4)
    {
      Object value = this.PayNow;
      if (value == null) {
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    if (index == 5)
    {
      Object value = this.Product;
      if (value == null) {
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    if (index == 6)
    {
      Object value = this.ProductClientSelectionTokens;
      if (value == null) {
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    if (index == 7)
    {
      Object value = this.ProductItemList;
      if (value == null) {
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    if (index == 8)
    {
      Object value = this.ProductItemSeqNumbers;
      if (value == null) {
        return SoapPrimitive.NullSkip;
      }
      return value;
    }
    // Indexes outside 0 to 8 return null.
    return null;
  }
  
  @Override
  public int getPropertyCount()
  {
    // Must equal the nine indexes handled by getProperty and getPropertyInfo, in the same order.
    return 9;
  }
  
  @Override
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "Amount";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 1)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "DateAndTime";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 2)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "Description";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 3)
    {
      info.type = PropertyInfo.BOOLEAN_CLASS;
      info.name = "IsChildItem";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 4)
    {
      info.type = PropertyInfo.BOOLEAN_CLASS;
      info.name = "PayNow";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 5)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "Product";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 6)
    {
      // The VECTOR_CLASS entries at indexes 6 to 8 mark the three list-valued properties.
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "ProductClientSelectionTokens";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 7)
    {
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "ProductItemList";
      info.namespace = "urn:lannelio.com.au";
    }
    if (index == 8)
    {
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "ProductItemSeqNumbers";
      info.namespace = "urn:lannelio.com.au";
    }
  }
  
  public boolean isChildItem()
  {
    // Unlike isPayNow, this needs IsChildItem to be set: unboxing a null Boolean throws
    // NullPointerException.
    return this.IsChildItem.booleanValue();
  }
  
  public boolean isPayNow()
  {
    // Null-safe: an unset PayNow reads as false, the same as Boolean.FALSE.
    return Boolean.TRUE.equals(this.PayNow);
  }
  
  public void setInnerText(String text) {}
  
  /**
   * Ignores its arguments; fields are filled only by the reading constructor or by direct
   * assignment.
   */
  @Override
  public void setProperty(int index, Object value) {}
}
