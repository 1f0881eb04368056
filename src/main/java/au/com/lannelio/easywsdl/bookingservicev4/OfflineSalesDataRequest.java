/*
 * Wraps one AgentId string for SOAP exchange. The constructor reads AgentId from an incoming
 * SoapObject. When the object is written out, getPropertyCount, getProperty and getPropertyInfo
 * expose the field as property 0. The three methods must agree that index 0 is AgentId.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class OfflineSalesDataRequest extends AttributeContainer
    implements KvmSerializable, Serializable
{

    public OfflineSalesDataRequest()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // A null AgentId is returned as SoapPrimitive.NullSkip rather than null. Indices other than 0 return null.
        if(i == 0)
            if(AgentId != null)
                return AgentId;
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
        // Describes AgentId as a string. For any other index, info is left as the caller passed
        // it.
        if(i == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AgentId";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public OfflineSalesDataRequest(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        // source must be null or a SoapObject, or this cast throws ClassCastException. With a null
        // source the object stays empty. envelope is not used here.
        SoapObject soapObject = (SoapObject)(AttributeContainer)source;
        // AgentId stays null when the element is absent or its value is neither an SoapPrimitive nor a
        // String.
        if(soapObject.hasProperty("AgentId"))
        {
            Object value = soapObject.getProperty("AgentId");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    AgentId = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                AgentId = (String)value;
        }
    }

    public void setInnerText(String s)
    {
    }

    public String getInnerText()
    {
        return null;
    }

    /**
     * Null until parsed or assigned, and while null it is left out of the written output.
     */
    public String AgentId;
}
