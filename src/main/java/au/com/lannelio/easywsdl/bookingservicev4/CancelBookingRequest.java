/*
 * Holds a list of pre-cancel booking entries under the CancelbookingRequests element and maps it
 * to and from SOAP for ksoap2. getProperty, getPropertyInfo and getPropertyCount describe this one
 * list property for writing. The two-argument constructor rebuilds the list from a parsed
 * SoapObject by passing the element to the list type's own constructor.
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
 * CancelBookingRequest
 */
@SuppressWarnings("serial")
public class CancelBookingRequest extends AttributeContainer implements KvmSerializable, Serializable
{
    public CancelBookingRequest ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CancelbookingRequests;
            // Falls back to SoapPrimitive.NullNilElement, not SoapPrimitive.NullSkip as the other types do. The field starts as an empty
            // instance, so this applies only after it is set to null.
            return retObj == null ? SoapPrimitive.NullNilElement : retObj;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if (index == 0)
        {
            // Typed PropertyInfo.VECTOR_CLASS so the serializer treats the value as a list of
            // items.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "CancelbookingRequests";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBookingRequest (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject)obj;
        if (soapObject.hasProperty("CancelbookingRequests"))
        {
            Object j = soapObject.getProperty("CancelbookingRequests");
            // Replaces the default empty list. When the element is missing, the field keeps that
            // empty instance rather than becoming null.
            this.CancelbookingRequests = new ArrayOfPreCancelSingleBookingResponse(j, envelope);

        }

    }


    /**
     * Starts as an empty instance, so callers can use it without a null check.
     */
    public ArrayOfPreCancelSingleBookingResponse CancelbookingRequests = new ArrayOfPreCancelSingleBookingResponse();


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
