/*
 * Wraps one CheckBookingRequest as the sole child of the CheckBooking operation element. The
 * constructor finds the request by name and lets the envelope convert it. getProperty,
 * getPropertyCount and getPropertyInfo expose it at index 0 for writing.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckBooking extends AttributeContainer implements KvmSerializable, Serializable
{

    public CheckBookingRequest request;

    /**
     * Always returns null inner text; setInnerText ignores its argument.
     */
    public String getInnerText()
    {
        return null;
    }

    public void setInnerText(String s)
    {
    }

    /**
     * CheckBooking
     */
    public CheckBooking()
    {
    }

    public CheckBooking(Object obj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (obj == null)
        {
            return;
        }
        // Throws ClassCastException for any obj that is not a SoapObject.
        SoapObject _wsSoapObject = (SoapObject) obj;
        if (_wsSoapObject.hasProperty("request"))
        {
            // If there is no request element, the field stays null and is later written as a nil
            // element.
            request = (CheckBookingRequest) __envelope.get(_wsSoapObject.getProperty("request"), CheckBookingRequest.class);
        }
    }

    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            return request != null ? request : SoapPrimitive.NullNilElement;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        if (propertyIndex == 0)
        {
            info.type = CheckBookingRequest.class;
            info.name = "request";
            // The wrapper's child uses a different namespace from the fields inside
            // CheckBookingRequest.
            info.namespace = "http://tempuri.org/";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

}
