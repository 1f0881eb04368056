/*
 * Outer SOAP response of the cancel operation, holding one CancelBookingResult element that
 * carries a CancelBookingResponse_1. On reading, the two-argument constructor passes that element
 * to the envelope and casts the result. On writing, ksoap2 walks the single index through
 * getPropertyCount, getPropertyInfo and getProperty.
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
 * CancelBookingResponse
 */
@SuppressWarnings("serial")
public class CancelBookingResponse extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Leaves CancelBookingResult null, so nothing is written for it until it is set.
     */
    public CancelBookingResponse ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CancelBookingResult;
            // Returns SoapPrimitive.NullSkip when no result was parsed. The result is a CancelBookingResponse_1,
            // the inner payload, not this wrapper.
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if (index == 0)
        {
            info.type = CancelBookingResponse_1.class;
            info.name = "CancelBookingResult";
            info.namespace = "http://tempuri.org/";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBookingResponse (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject)obj;
        if (soapObject.hasProperty("CancelBookingResult"))
        {
            Object j = soapObject.getProperty("CancelBookingResult");
            // A missing element leaves the field null. If the envelope returns anything other than
            // a CancelBookingResponse_1, the cast throws ClassCastException.
            this.CancelBookingResult = (CancelBookingResponse_1) envelope.get(j, CancelBookingResponse_1.class);
        }

    }


    /**
     * Null when the response had no result element, so callers must check it before reading the
     * inner list.
     */
    public CancelBookingResponse_1 CancelBookingResult;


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
