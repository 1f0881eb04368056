/*
 * Wraps a single cancel request object as the request element of the cancel operation, for ksoap2
 * to write and read. Writing goes through the one-property count, info and value methods. Reading
 * goes through the two-argument constructor, which hands the request element to the envelope to
 * build a CancelBookingRequest.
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
 * CancelBooking
 */
@SuppressWarnings("serial")
public class CancelBooking extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * The request field starts null, so it is skipped on output until set.
     */
    public CancelBooking ()
    {
    }


    /**
     * Index 0 is the only property. An unset request is returned as SoapPrimitive.NullSkip.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.request;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // The element is typed by the class CancelBookingRequest and sits in the operation's
        // namespace, not in the urn namespaces used by the nested types.
        if (index == 0)
        {
            info.type = CancelBookingRequest.class;
            info.name = "request";
            info.namespace = "http://tempuri.org/";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBooking (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject)obj;
        if (soapObject.hasProperty("request"))
        {
            Object j = soapObject.getProperty("request");
            // The envelope's result is cast to CancelBookingRequest, so any other type it returns
            // throws ClassCastException. A missing element leaves request null.
            this.request = (CancelBookingRequest) envelope.get(j, CancelBookingRequest.class);
        }

    }


    public CancelBookingRequest request;


    @Override
    public int getPropertyCount()
    {
        return 1;
    }


    public String getInnerText() 
    {
        return null;
    }


    public void setInnerText(String s) 
    {
    }

}
