package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.PropertyHolderBase;
import xe.PropertyInfo;
import xe.PropertySerializable;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * The booking request body. Slots 0 CYBSAffiliateData through 10 PaymentPortTransactionId keep the
 * same order in getProperty, getPropertyInfo and the count of 11. All of them share one namespace,
 * which differs from the wrapper's.
 */
public class ProcessBookingRequest
extends PropertyHolderBase
implements PropertySerializable,Serializable
{

 public CYBSAffiliateData CYBSAffiliateData;
 public String CustomerReferenceID;
 public String DigitalFingerprintGuid;
 public Boolean InsuranceUpsellSupported;
 /**
  * Starts at 0, so a request built with the no-argument constructor still has an id in slot 4. It
  * keeps 0 when the parsed element is missing or has an unexpected type.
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
   if(propertyIndex==0)
   {
     // The nested object is returned whole, not as text.
     return CYBSAffiliateData!=null?CYBSAffiliateData:SoapPrimitive.p;
   }
   if(propertyIndex==1)
   {
     return CustomerReferenceID!=null?CustomerReferenceID:SoapPrimitive.p;
   }
   if(propertyIndex==2)
   {
     return DigitalFingerprintGuid!=null?DigitalFingerprintGuid:SoapPrimitive.p;
   }
   if(propertyIndex==3)
   {
    return InsuranceUpsellSupported!=null?InsuranceUpsellSupported:SoapPrimitive.p;
   }
   if(propertyIndex==4)
   {
    // Returned without the SoapPrimitive.p substitution the other slots use, so this relies on the
    // 0 default. If null is assigned, this returns null, the same value given for an out-of-range
    // index.
    return ItineraryID;
   }
   if(propertyIndex==5)
   {
     return MasterPassCallbackUrl!=null?MasterPassCallbackUrl:SoapPrimitive.p;
   }
   if(propertyIndex==6)
   {
     return MasterPassCertThumbprint!=null?MasterPassCertThumbprint:SoapPrimitive.p;
   }
   if(propertyIndex==7)
   {
     return MasterPassCheckoutIdentifier!=null?MasterPassCheckoutIdentifier:SoapPrimitive.p;
   }
   if(propertyIndex==8)
   {
     return MasterPassConsumerKey!=null?MasterPassConsumerKey:SoapPrimitive.p;
   }
   if(propertyIndex==9)
   {
     return PaymentPortPayload!=null?PaymentPortPayload:SoapPrimitive.p;
   }
   if(propertyIndex==10)
   {
     return PaymentPortTransactionId!=null?PaymentPortTransactionId:SoapPrimitive.p;
   }
   // Indices outside 0 to 10 return null.
   return null;
 }

 @Override
 public int getPropertyCount()
 {
   return 11;
 }

 /**
  * The arguments are ignored. Fields are set directly or by the SoapObject constructor.
  */
 @Override
 public void setProperty(int index,Object paramObject)
 {
 }

 @Override
 public void getPropertyInfo(int rid,Hashtable hashtable,PropertyInfo paramPropertyInfo)
 {
   if(rid==0)
   {
     // This is the only slot typed by a class of this package instead of a PropertyInfo constant.
     paramPropertyInfo.v = CYBSAffiliateData.class;
     paramPropertyInfo.b ="CYBSAffiliateData";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==1)
   {
     // The element names set from here on must match the names the constructor reads.
     paramPropertyInfo.v = PropertyInfo.z;
     paramPropertyInfo.b ="CustomerReferenceID";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==2)
   {
     paramPropertyInfo.v = PropertyInfo.z;
     paramPropertyInfo.b ="DigitalFingerprintGuid";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==3)
   {
     paramPropertyInfo.v = PropertyInfo.Z;
     paramPropertyInfo.b ="InsuranceUpsellSupported";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==4)
   {
     paramPropertyInfo.v = PropertyInfo.X;
     paramPropertyInfo.b ="ItineraryID";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==5)
   {
     paramPropertyInfo.v = PropertyInfo.z;
     paramPropertyInfo.b ="MasterPassCallbackUrl";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==6)
   {
     paramPropertyInfo.v = PropertyInfo.z;
     paramPropertyInfo.b ="MasterPassCertThumbprint";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==7)
   {
     paramPropertyInfo.v = PropertyInfo.z;
     paramPropertyInfo.b ="MasterPassCheckoutIdentifier";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==8)
   {
     paramPropertyInfo.v = PropertyInfo.z;
     paramPropertyInfo.b ="MasterPassConsumerKey";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==9)
   {
     paramPropertyInfo.v = PropertyInfo.z;
     paramPropertyInfo.b ="PaymentPortPayload";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
   }
   if(rid==10)
   {
     paramPropertyInfo.v = PropertyInfo.z;
     paramPropertyInfo.b ="PaymentPortTransactionId";
     paramPropertyInfo.e = "urn:lannelio.com.au/data";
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
  * A null source leaves ItineraryID at 0 and every other field null. A source that is not a
  * SoapObject throws ClassCastException.
  */
 public ProcessBookingRequest(Object paramObject, ExtendedSoapSerializationEnvelope envelope)
 {
  if (paramObject == null)
   return;

  SoapObject soapObject = (SoapObject)paramObject;

  if(soapObject.o("CYBSAffiliateData"))
  {
   // The envelope converts this element to CYBSAffiliateData. Unlike the scalar fields below, this
   // one has no SoapPrimitive check.
   this.CYBSAffiliateData = (CYBSAffiliateData) envelope.get(soapObject.k("CYBSAffiliateData"), CYBSAffiliateData.class);
  }

  if(soapObject.o("CustomerReferenceID"))
  {
   Object objectApoc = soapObject.k("CustomerReferenceID");
   // Only an exact SoapPrimitive class matches here. Other values are kept only if they are
   // already a String.
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    this.CustomerReferenceID = j.toString();
   }
   }
   else if (objectApoc != null && objectApoc instanceof String) {
    this.CustomerReferenceID = ((String)objectApoc);
   }
  }

  if(soapObject.o("DigitalFingerprintGuid"))
  {
   Object objectApoc = soapObject.k("DigitalFingerprintGuid");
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

  if(soapObject.o("InsuranceUpsellSupported"))
  {
   Object objectApoc = soapObject.k("InsuranceUpsellSupported");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   if (j.toString() != null) {
    // Any text other than "true" in some letter case, such as "1", sets false here, not null.
    this.InsuranceUpsellSupported = new Boolean(j.toString());
   }
   }
   else if (objectApoc != null && objectApoc instanceof Boolean) {
    this.InsuranceUpsellSupported = ((Boolean)objectApoc);
   }
  }

  if(soapObject.o("ItineraryID"))
  {
   Object objectApoc = soapObject.k("ItineraryID");
   if(objectApoc!=null&&objectApoc.getClass().equals(SoapPrimitive.class))
   {
    SoapPrimitive j = (SoapPrimitive)objectApoc;

   // Reached only when the element is present. Otherwise the field keeps its starting value of 0.
   if (j.toString() != null) {
    this.ItineraryID = androidx.fragment.app.a_2.a(j);
   }
   }
   else if (objectApoc != null && objectApoc instanceof Integer) {
    this.ItineraryID = ((Integer)objectApoc);
   }
  }

  if(soapObject.o("MasterPassCallbackUrl"))
  {
   Object objectApoc = soapObject.k("MasterPassCallbackUrl");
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

  if(soapObject.o("MasterPassCertThumbprint"))
  {
   Object objectApoc = soapObject.k("MasterPassCertThumbprint");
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

  if(soapObject.o("MasterPassCheckoutIdentifier"))
  {
   Object objectApoc = soapObject.k("MasterPassCheckoutIdentifier");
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

  if(soapObject.o("MasterPassConsumerKey"))
  {
   Object objectApoc = soapObject.k("MasterPassConsumerKey");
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

  if(soapObject.o("PaymentPortPayload"))
  {
   Object objectApoc = soapObject.k("PaymentPortPayload");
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

  if(soapObject.o("PaymentPortTransactionId"))
  {
   Object objectApoc = soapObject.k("PaymentPortTransactionId");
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
