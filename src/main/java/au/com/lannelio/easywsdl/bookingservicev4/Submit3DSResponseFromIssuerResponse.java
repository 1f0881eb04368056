package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Submit3DSResponseFromIssuerResponse extends AttributeContainer
    implements KvmSerializable, Serializable {

  public MakeBookingResponse Submit3DSResponseFromIssuerResult;

  public Submit3DSResponseFromIssuerResponse() {
    super();
  }

  @Override
  public Object getProperty(int arg0) {
    switch (arg0) {
    case 0:
      // A null result is sent as SoapPrimitive.NullSkip.
      return Submit3DSResponseFromIssuerResult != null
          ? Submit3DSResponseFromIssuerResult : SoapPrimitive.NullSkip;
    default:
      break;
    }
    // Any index other than 0 yields null.
    return null;
  }

  @Override
  public int getPropertyCount() {
    return 1;
  }

  @Override
  public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1,
      PropertyInfo info) {
    if (index == 0) {
      info.type = MakeBookingResponse.class;
      info.name = "Submit3DSResponseFromIssuerResult";
      info.namespace = "http://tempuri.org/";
    }
  }

  @Override
  public void setProperty(int arg0, Object arg1) {
    // ignore
  }

  public Submit3DSResponseFromIssuerResponse(Object paramObj,
      ExtendedSoapSerializationEnvelope envelope) {
    // Leaves the result null when paramObj is null or the element is absent. Otherwise it converts
    // the child through envelope.get and casts it to MakeBookingResponse, which throws
    // ClassCastException if get returns another type.
    if (paramObj == null) {
      return;
    }
    SoapObject rji = (SoapObject) paramObj;
    if (rji != null) {
      if (rji.hasProperty("Submit3DSResponseFromIssuerResult")) {
        Object objSubmit3DSResponseFromIssuerResult =
            rji.getProperty("Submit3DSResponseFromIssuerResult");
        Submit3DSResponseFromIssuerResult =
            (MakeBookingResponse) envelope.get(objSubmit3DSResponseFromIssuerResult,
                MakeBookingResponse.class);
      }
    }
  }

  public String getInnerText() {
    return null;
  }

  public void setInnerText(String s) {
    // ignore
  }

}
