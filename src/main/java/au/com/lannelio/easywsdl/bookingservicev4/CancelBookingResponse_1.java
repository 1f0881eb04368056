/*
 * Inner cancel result, holding the list of per-booking outcomes under the CancelBookingResponses
 * element. The two-argument constructor builds that list from the parsed element through the list
 * type's constructor. The count, info and value methods expose the list as one vector property for
 * writing.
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
 * CancelBookingResponse_1
 */
@SuppressWarnings("serial")
public class CancelBookingResponse_1 extends AttributeContainer implements KvmSerializable, Serializable
{
    public CancelBookingResponse_1 ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CancelBookingResponses;
            // The field is initialised to a default instance, so SoapPrimitive.NullSkip is returned only if it is
            // later set to null.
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
            // Vector typing makes the serializer handle the value as repeated child items.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "CancelBookingResponses";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBookingResponse_1 (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject)obj;
        if (soapObject.hasProperty("CancelBookingResponses"))
        {
            Object j = soapObject.getProperty("CancelBookingResponses");
            // Runs only when the element exists. Otherwise the initial empty list stays, so
            // callers get an empty list instead of null.
            this.CancelBookingResponses = new ArrayOfCancelBookingSingleResponse(j, envelope);

        }

    }


    /**
     * Starts empty, so a response with no CancelBookingResponses element still yields a usable
     * list.
     */
    public ArrayOfCancelBookingSingleResponse CancelBookingResponses = new ArrayOfCancelBookingSingleResponse();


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
