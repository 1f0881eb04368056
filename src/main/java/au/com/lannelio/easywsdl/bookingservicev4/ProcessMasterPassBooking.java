package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.PropertyHolderBase;
import xe.PropertyInfo;
import xe.PropertySerializable;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * A wrapper like ProcessBooking that uses the same element name "request", but the property is
 * typed ProcessMasterPassBookingRequest. The class, not the name, tells the two apart.
 */
public class ProcessMasterPassBooking
extends PropertyHolderBase
implements PropertySerializable,Serializable
{

 public ProcessMasterPassBookingRequest request;

public ProcessMasterPassBooking()
    {  }

 @Override
 public Object getProperty(int propertyIndex)
 {
   if(propertyIndex==0)
   {
     return request!=null?request:SoapPrimitive.p;
   }
   // Any index other than 0 returns null.
   return null;
 }

 @Override
 public int getPropertyCount()
 {
   return 1;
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
     paramPropertyInfo.v = ProcessMasterPassBookingRequest.class;
     paramPropertyInfo.b ="request";
     paramPropertyInfo.e = "http://tempuri.org/";
   }
 }

 public String getInnerText()
 {
   return null;
 }

 public void setInnerText(String paramString)
 {
 }

 public ProcessMasterPassBooking(Object paramObject, ExtendedSoapSerializationEnvelope envelope)
 {
  if (paramObject == null)
   return;

  SoapObject soapObject = (SoapObject)paramObject;

  if(soapObject.o("request"))
  {
   // If the "request" element is absent, request stays null.
   this.request = (ProcessMasterPassBookingRequest) envelope.get(soapObject.k("request"), ProcessMasterPassBookingRequest.class);
  }


 }

}
