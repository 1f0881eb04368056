/*
 * Converts one priced equipment entry between public Java fields and ksoap2's index-based property
 * model, in both directions. When writing, ksoap2 reads getPropertyCount. Then, for each index
 * from 0 to 6, it pairs getPropertyInfo, which supplies the element name, declared type and
 * namespace, with getProperty, which supplies the value. All three methods therefore have to agree
 * on which field sits at each index. When reading, the two-argument constructor looks up each
 * element by name on a parsed SoapObject and converts the text primitives into each field's Java
 * type.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PricedEquip
extends AttributeContainer
implements KvmSerializable,Serializable
{

 /**
  * Written out as its toString text and declared as a string property, so a value of 12.50 goes
  * out as "12.50". Incoming text is parsed back with new BigDecimal.
  */
 public BigDecimal ChargeAmount;
 public String CurrencyCode;
 public String Description;
 public Boolean IncludedInRate;
 public Integer SelectedQuantity;
 public Boolean TaxInclusive;
 public String Type;

public PricedEquip()
    {  }

 @Override
 public Object getProperty(int propertyIndex)
 {
   // An unset field is returned as SoapPrimitive.NullSkip instead of null, which leaves null only for
   // indices outside 0 to 6.
   if(propertyIndex==0)
   {
     // The BigDecimal is turned into text here to match the STRING_CLASS type that getPropertyInfo
     // declares for index 0.
     return ChargeAmount!=null?ChargeAmount.toString():SoapPrimitive.NullSkip;
   }
   if(propertyIndex==1)
   {
     return CurrencyCode!=null?CurrencyCode:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==2)
   {
     return Description!=null?Description:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==3)
   {
    return IncludedInRate!=null?IncludedInRate:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==4)
   {
    return SelectedQuantity!=null?SelectedQuantity:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==5)
   {
    return TaxInclusive!=null?TaxInclusive:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==6)
   {
     return Type!=null?Type:SoapPrimitive.NullSkip;
   }
   return null;
 }

 @Override
 public int getPropertyCount()
 {
   // Seven covers indices 0 to 6. Adding a field means raising this and adding a case in both
   // getProperty and getPropertyInfo; otherwise the new index is either never requested or returns
   // null with its PropertyInfo left unfilled.
   return 7;
 }

 @Override
 public void setProperty(int index,Object paramObject)
 {
 }

 @Override
 public void getPropertyInfo(int rid,Hashtable hashtable,PropertyInfo paramPropertyInfo)
 {
   // Each rid names the same field as the getProperty index of equal value, for example 4 is
   // SelectedQuantity in both. A rid outside 0 to 6 leaves paramPropertyInfo exactly as it was
   // passed in.
   if(rid==0)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="ChargeAmount";
     paramPropertyInfo.namespace = "urn:lannelio.com.au";
   }
   if(rid==1)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="CurrencyCode";
     paramPropertyInfo.namespace = "urn:lannelio.com.au";
   }
   if(rid==2)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="Description";
     paramPropertyInfo.namespace = "urn:lannelio.com.au";
   }
   if(rid==3)
   {
     paramPropertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
     paramPropertyInfo.name ="IncludedInRate";
     paramPropertyInfo.namespace = "urn:lannelio.com.au";
   }
   if(rid==4)
   {
     paramPropertyInfo.type = PropertyInfo.INTEGER_CLASS;
     paramPropertyInfo.name ="SelectedQuantity";
     paramPropertyInfo.namespace = "urn:lannelio.com.au";
   }
   if(rid==5)
   {
     paramPropertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
     paramPropertyInfo.name ="TaxInclusive";
     paramPropertyInfo.namespace = "urn:lannelio.com.au";
   }
   if(rid==6)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="Type";
     paramPropertyInfo.namespace = "urn:lannelio.com.au";
   }
 }

 public String getInnerText()
 {
   return null;
 }

 public void setInnerText(String paramString)
 {
 }

 /**
  * Elements are looked up by name, so their order in the message does not matter, and an absent
  * element leaves its field null. A null argument yields an object with every field null, and an
  * argument that is not a SoapObject fails the cast with ClassCastException.
  */
 public PricedEquip(Object paramObject, ExtendedSoapSerializationEnvelope envelope)
 {
  if (paramObject == null)
   return;

  SoapObject soapObject = (SoapObject)paramObject;

  if(soapObject.hasProperty("ChargeAmount"))
  {
   Object objectApoc = soapObject.getProperty("ChargeAmount");
   // The exact-class test accepts only SoapPrimitive itself. An instance of a subclass skips this
   // branch, fails the instanceof test below and leaves the field null. The same pattern repeats
   // for each element.
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    // Text that is not a decimal number, such as "abc", makes new BigDecimal throw
    // NumberFormatException. The exception propagates out of the constructor, so the caller gets
    // no object.
    this.ChargeAmount = new BigDecimal(j.toString());
   }
   }
   else if (objectApoc != null && objectApoc instanceof BigDecimal) {
    this.ChargeAmount = ((BigDecimal)objectApoc);
   }
  }

  if(soapObject.hasProperty("CurrencyCode"))
  {
   Object objectApoc = soapObject.getProperty("CurrencyCode");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.CurrencyCode = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.CurrencyCode = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("Description"))
  {
   Object objectApoc = soapObject.getProperty("Description");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.Description = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.Description = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("IncludedInRate"))
  {
   Object objectApoc = soapObject.getProperty("IncludedInRate");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    // new Boolean(String) gives true only for "true" in any letter case. Any other text, such as
    // "1" or "yes", sets false.
    this.IncludedInRate = new Boolean(j.toString());
   }
   }
   else if (objectApoc != null && objectApoc instanceof Boolean) {
    this.IncludedInRate = ((Boolean)objectApoc);
   }
  }

  if(soapObject.hasProperty("SelectedQuantity"))
  {
   Object objectApoc = soapObject.getProperty("SelectedQuantity");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    // Integer.parseInt throws NumberFormatException for text such as "2.0" or for values beyond
    // the int range such as "3000000000", and the exception escapes the constructor.
    this.SelectedQuantity = Integer.parseInt(j.toString());
   }
   }
   else if (objectApoc != null && objectApoc instanceof Integer) {
    this.SelectedQuantity = ((Integer)objectApoc);
   }
  }

  if(soapObject.hasProperty("TaxInclusive"))
  {
   Object objectApoc = soapObject.getProperty("TaxInclusive");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.TaxInclusive = new Boolean(j.toString());
   }
   }
   else if (objectApoc != null && objectApoc instanceof Boolean) {
    this.TaxInclusive = ((Boolean)objectApoc);
   }
  }

  if(soapObject.hasProperty("Type"))
  {
   Object objectApoc = soapObject.getProperty("Type");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.Type = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.Type = ((String)objectApoc);
   }
  }


 }

}
