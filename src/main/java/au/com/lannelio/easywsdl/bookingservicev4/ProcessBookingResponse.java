/*
 * Holds the single result element ProcessBookingResult, typed as a MakeBookingResponse. It is
 * exposed to ksoap2 as property index 0, the only one. The two-argument constructor rebuilds that
 * result from a parsed SoapObject by passing the element to envelope.get.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProcessBookingResponse
extends AttributeContainer
implements KvmSerializable,Serializable
{

 public MakeBookingResponse ProcessBookingResult;

public ProcessBookingResponse()
    {  }

 @Override
 public Object getProperty(int propertyIndex)
 {
   if(propertyIndex==0)
   {
     return ProcessBookingResult!=null?ProcessBookingResult:SoapPrimitive.NullSkip;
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
     // The result is declared by its class, so it is handled as a nested complex element rather
     // than a primitive.
     paramPropertyInfo.type = MakeBookingResponse.class;
     paramPropertyInfo.name ="ProcessBookingResult";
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

 public ProcessBookingResponse(Object paramObject, ExtendedSoapSerializationEnvelope envelope)
 {
  if (paramObject == null)
   return;

  SoapObject soapObject = (SoapObject)paramObject;

  if(soapObject.hasProperty("ProcessBookingResult"))
  {
   // The element is converted by envelope.get for MakeBookingResponse and cast, so a result of
   // another type throws ClassCastException. If the element is absent, or paramObject is null, the
   // field stays null.
   this.ProcessBookingResult = (MakeBookingResponse) envelope.get(soapObject.getProperty("ProcessBookingResult"), MakeBookingResponse.class);
  }


 }

}
