/*
 * Holds a single RedirectUrl string and maps it to and from a SOAP element. The parsing
 * constructor copies the element's text from a SoapObject into the public field. getPropertyCount,
 * getProperty and getPropertyInfo then expose that field as index 0 when the object is written.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Single-field response. Its element uses the data-contract namespace, not urn:lannelio.com.au like
 * the payment data.
 */
public class MasterPassRedirectResp extends AttributeContainer
    implements KvmSerializable, Serializable
{

    public MasterPassRedirectResp()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // Only index 0 exists. A null RedirectUrl becomes SoapPrimitive.NullSkip, so the element
        // is omitted. Any other index returns plain null, not a marker.
        if(i == 0)
            if(RedirectUrl != null)
                return RedirectUrl;
            else
                return SoapPrimitive.NullSkip;
        else
            return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info)
    {
        // For any index other than 0, info is left as the caller passed it.
        if(i == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "RedirectUrl";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public MasterPassRedirectResp(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        // source must be null or a SoapObject, or this cast throws ClassCastException. envelope is
        // not used by this constructor.
        SoapObject soapObject = (SoapObject)(AttributeContainer)source;
        if(soapObject.hasProperty("RedirectUrl"))
        {
            Object value = soapObject.getProperty("RedirectUrl");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    RedirectUrl = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                RedirectUrl = (String)value;
        }
    }

    public void setInnerText(String s)
    {
    }

    public String getInnerText()
    {
        return null;
    }

    public String RedirectUrl;
}
