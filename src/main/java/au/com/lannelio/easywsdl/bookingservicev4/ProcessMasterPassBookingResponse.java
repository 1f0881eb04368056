/*
 * Wraps the single result element of a booking response, a MakeBookingResponse, for ksoap2 reading
 * and writing. The reading constructor hands the raw property value to the envelope's get together
 * with the target class and casts what it returns; writing exposes one property at index 0,
 * skipped when the result is null.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProcessMasterPassBookingResponse
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  public MakeBookingResponse ProcessMasterPassBookingResult;
  
  public ProcessMasterPassBookingResponse() {}
  
  // Reads the values of a received SOAP object
  public ProcessMasterPassBookingResponse(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null) {
      return;
    }
    // A non-null source must be a SoapObject or the cast throws ClassCastException; an absent
    // result element leaves the field null.
    SoapObject soapObject = (SoapObject)(AttributeContainer)source;
    if (soapObject.hasProperty("ProcessMasterPassBookingResult"))
    {
      Object value = soapObject.getProperty("ProcessMasterPassBookingResult");
      this.ProcessMasterPassBookingResult = ((MakeBookingResponse)envelope.get(value, MakeBookingResponse.class));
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
      MakeBookingResponse result = this.ProcessMasterPassBookingResult;
      if (result == null) {
        return SoapPrimitive.NullSkip;
      }
      return result;
    }
    return null;
  }
  
  @Override
  public int getPropertyCount()
  {
    return 1;
  }
  
  @Override
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = MakeBookingResponse.class;
      info.name = "ProcessMasterPassBookingResult";
      // This element uses a different namespace from the request's data fields, and must stay as
      // written to match the response message.
      info.namespace = "http://tempuri.org/";
    }
  }
  
  public void setInnerText(String text) {}
  
  @Override
  public void setProperty(int index, Object value) {}
}
