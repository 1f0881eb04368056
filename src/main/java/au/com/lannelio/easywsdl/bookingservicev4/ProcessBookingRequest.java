/*
 * Carries the eleven inputs of a booking request, one nested CYBSAffiliateData object and ten
 * scalar values, and maps them to and from ksoap2's index-based properties. When sending, indices
 * 0 to 10 follow the field declaration order in both getProperty and getPropertyInfo, and
 * getPropertyCount bounds them. Every property is declared in the same data namespace. When
 * receiving, the two-argument constructor reads each element by name from a parsed SoapObject,
 * hands the nested object to envelope.get and converts scalar text into String, Boolean or
 * Integer. ItineraryID alone starts at 0 rather than null, which affects both directions.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProcessBookingRequest
extends AttributeContainer
implements KvmSerializable,Serializable
{

 /**
  * Sent at index 0 as a nested object, typed by its class in getPropertyInfo, and rebuilt through
  * envelope.get when parsing.
  */
 public CYBSAffiliateData CYBSAffiliateData;
 public String CustomerReferenceID;
 public String DigitalFingerprintGuid;
 public Boolean InsuranceUpsellSupported;
 /**
  * When the ItineraryID element is missing from a parsed message, the constructor leaves this at
  * 0, so a received object cannot tell an absent element from an explicit 0.
  */
 public Integer ItineraryID = Integer.valueOf(0);
 public String MasterPassCallbackUrl;
 public String MasterPassCertThumbprint;
 public String MasterPassCheckoutIdentifier;
 public String MasterPassConsumerKey;
 public String PaymentPortPayload;
 public String PaymentPortTransactionId;

public ProcessBookingRequest()
    {  }

 @Override
 public Object getProperty(int propertyIndex)
 {
   // Index order here must match the rid order in getPropertyInfo, for example 7 is
   // MasterPassCheckoutIdentifier in both. Swapping two cases in only one method would send one
   // field's value under the other's element name.
   if(propertyIndex==0)
   {
     return CYBSAffiliateData!=null?CYBSAffiliateData:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==1)
   {
     return CustomerReferenceID!=null?CustomerReferenceID:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==2)
   {
     return DigitalFingerprintGuid!=null?DigitalFingerprintGuid:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==3)
   {
    return InsuranceUpsellSupported!=null?InsuranceUpsellSupported:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==4)
   {
    // Returned without the SoapPrimitive.NullSkip substitution the other slots use, so this relies on the
    // 0 default. If null is assigned, this returns null, the same value given for an out-of-range
    // index.
    return ItineraryID;
   }
   if(propertyIndex==5)
   {
     return MasterPassCallbackUrl!=null?MasterPassCallbackUrl:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==6)
   {
     return MasterPassCertThumbprint!=null?MasterPassCertThumbprint:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==7)
   {
     return MasterPassCheckoutIdentifier!=null?MasterPassCheckoutIdentifier:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==8)
   {
     return MasterPassConsumerKey!=null?MasterPassConsumerKey:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==9)
   {
     return PaymentPortPayload!=null?PaymentPortPayload:SoapPrimitive.NullSkip;
   }
   if(propertyIndex==10)
   {
     return PaymentPortTransactionId!=null?PaymentPortTransactionId:SoapPrimitive.NullSkip;
   }
   return null;
 }

 @Override
 public int getPropertyCount()
 {
   // Eleven covers indices 0 to 10. It must grow with every field added to getProperty and
   // getPropertyInfo, or the new index is never requested.
   return 11;
 }

 @Override
 public void setProperty(int index,Object paramObject)
 {
 }

 @Override
 public void getPropertyInfo(int rid,Hashtable hashtable,PropertyInfo paramPropertyInfo)
 {
   if(rid==0)
   {
     // Index 0 is the only property declared by class rather than by a primitive type, which marks
     // it as a nested complex element. A rid outside 0 to 10 leaves paramPropertyInfo unchanged.
     paramPropertyInfo.type = CYBSAffiliateData.class;
     paramPropertyInfo.name ="CYBSAffiliateData";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==1)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="CustomerReferenceID";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==2)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="DigitalFingerprintGuid";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==3)
   {
     paramPropertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
     paramPropertyInfo.name ="InsuranceUpsellSupported";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==4)
   {
     // Declared INTEGER_CLASS to match the Integer that getProperty hands back for index 4.
     paramPropertyInfo.type = PropertyInfo.INTEGER_CLASS;
     paramPropertyInfo.name ="ItineraryID";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==5)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="MasterPassCallbackUrl";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==6)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="MasterPassCertThumbprint";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==7)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="MasterPassCheckoutIdentifier";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==8)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="MasterPassConsumerKey";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==9)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="PaymentPortPayload";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
   }
   if(rid==10)
   {
     paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
     paramPropertyInfo.name ="PaymentPortTransactionId";
     paramPropertyInfo.namespace = "urn:lannelio.com.au/data";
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
  * A null argument returns an object with every field null except ItineraryID, which stays 0. An
  * argument that is not a SoapObject fails the cast with ClassCastException. Elements are found by
  * name, so their order in the message does not matter, and absent elements leave their fields at
  * these defaults.
  */
 public ProcessBookingRequest(Object paramObject, ExtendedSoapSerializationEnvelope envelope)
 {
  if (paramObject == null)
   return;

  SoapObject soapObject = (SoapObject)paramObject;

  if(soapObject.hasProperty("CYBSAffiliateData"))
  {
   // The nested element is converted by envelope.get for the CYBSAffiliateData class and then
   // cast, so a result of any other type throws ClassCastException.
   this.CYBSAffiliateData = (CYBSAffiliateData) envelope.get(soapObject.getProperty("CYBSAffiliateData"), CYBSAffiliateData.class);
  }

  if(soapObject.hasProperty("CustomerReferenceID"))
  {
   Object objectApoc = soapObject.getProperty("CustomerReferenceID");
   // The exact-class test accepts only SoapPrimitive itself. An instance of a subclass skips this
   // branch, fails the String test below and leaves the field null. The same pattern is used for
   // each scalar element that follows.
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   // When the primitive's text is null, the assignment is skipped and the field keeps its default.
   if (j.toString() != null) {
    this.CustomerReferenceID = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.CustomerReferenceID = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("DigitalFingerprintGuid"))
  {
   Object objectApoc = soapObject.getProperty("DigitalFingerprintGuid");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.DigitalFingerprintGuid = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.DigitalFingerprintGuid = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("InsuranceUpsellSupported"))
  {
   Object objectApoc = soapObject.getProperty("InsuranceUpsellSupported");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    // new Boolean(String) gives true only for "true" in any letter case. Other text, such as "1",
    // sets false.
    this.InsuranceUpsellSupported = new Boolean(j.toString());
   }
   }
   else if (objectApoc != null && objectApoc instanceof Boolean) {
    this.InsuranceUpsellSupported = ((Boolean)objectApoc);
   }
  }

  if(soapObject.hasProperty("ItineraryID"))
  {
   Object objectApoc = soapObject.getProperty("ItineraryID");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    // Text like "12a" or a value beyond the int range makes Integer.parseInt throw
    // NumberFormatException. The exception propagates out of the constructor, so no object reaches
    // the caller.
    this.ItineraryID = Integer.parseInt(j.toString());
   }
   }
   else if (objectApoc != null && objectApoc instanceof Integer) {
    // A value that is already an Integer is taken as is. Any other non-primitive type leaves
    // ItineraryID at its current value, 0 unless set earlier.
    this.ItineraryID = ((Integer)objectApoc);
   }
  }

  if(soapObject.hasProperty("MasterPassCallbackUrl"))
  {
   Object objectApoc = soapObject.getProperty("MasterPassCallbackUrl");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.MasterPassCallbackUrl = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.MasterPassCallbackUrl = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("MasterPassCertThumbprint"))
  {
   Object objectApoc = soapObject.getProperty("MasterPassCertThumbprint");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.MasterPassCertThumbprint = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.MasterPassCertThumbprint = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("MasterPassCheckoutIdentifier"))
  {
   Object objectApoc = soapObject.getProperty("MasterPassCheckoutIdentifier");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.MasterPassCheckoutIdentifier = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.MasterPassCheckoutIdentifier = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("MasterPassConsumerKey"))
  {
   Object objectApoc = soapObject.getProperty("MasterPassConsumerKey");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.MasterPassConsumerKey = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.MasterPassConsumerKey = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("PaymentPortPayload"))
  {
   Object objectApoc = soapObject.getProperty("PaymentPortPayload");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.PaymentPortPayload = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.PaymentPortPayload = ((String)objectApoc);
   }
  }

  if(soapObject.hasProperty("PaymentPortTransactionId"))
  {
   Object objectApoc = soapObject.getProperty("PaymentPortTransactionId");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.PaymentPortTransactionId = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.PaymentPortTransactionId = ((String)objectApoc);
   }
  }


 }

}
