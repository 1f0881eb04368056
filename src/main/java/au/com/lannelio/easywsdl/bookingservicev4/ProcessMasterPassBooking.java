/*
 * Wraps a single ProcessMasterPassBookingRequest as the child element named request. It mirrors
 * the layout of the plain booking wrapper. Index 0 is the only property that getProperty,
 * getPropertyInfo and getPropertyCount describe, and the two-argument constructor rebuilds the
 * request through envelope.get.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProcessMasterPassBooking
extends AttributeContainer
implements KvmSerializable,Serializable
{

 public ProcessMasterPassBookingRequest request;

public ProcessMasterPassBooking()
    {  }

 @Override
 public Object getProperty(int propertyIndex)
 {
   if(propertyIndex==0)
   {
     return request!=null?request:SoapPrimitive.NullSkip;
   }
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
     // The request is declared by its class, so it is written as a nested complex element.
     paramPropertyInfo.type = ProcessMasterPassBookingRequest.class;
     paramPropertyInfo.name ="request";
     paramPropertyInfo.namespace = "http://tempuri.org/";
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

  if(soapObject.hasProperty("request"))
  {
   // The element is converted by envelope.get for ProcessMasterPassBookingRequest and cast, so a
   // result of another type throws ClassCastException. With no request element the field stays
   // null.
   this.request = (ProcessMasterPassBookingRequest) envelope.get(soapObject.getProperty("request"), ProcessMasterPassBookingRequest.class);
  }


 }

}
