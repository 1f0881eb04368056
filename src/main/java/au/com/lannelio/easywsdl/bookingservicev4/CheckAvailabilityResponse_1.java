/*
 * Holds the list of product availability responses returned by an availability check. The
 * constructor finds the list by name and builds it through the array type's own parsing
 * constructor, and serialization exposes it as a vector at index 0.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckAvailabilityResponse_1 extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Begins as an empty array, so an absent element gives an empty list instead of null.
     */
    public ArrayOfProductAvailabilityResponseData ProviderBookingResponses = new ArrayOfProductAvailabilityResponseData();

    public String getInnerText()
    {
        return null;
    }

    public void setInnerText(String s)
    {
    }

    /**
     * CheckAvailabilityResponse_1
     */
    public CheckAvailabilityResponse_1()
    {
    }

    public CheckAvailabilityResponse_1(Object obj, ExtendedSoapSerializationEnvelope __envelope)
    {

        if (obj == null)
        {
            return;
        }
        SoapObject _wsSoapObject = (SoapObject) obj;
        if (_wsSoapObject.hasProperty("ProviderBookingResponses"))
        {
            // When the element is present, its raw value is passed on even if it is null,
            // replacing the empty default.
            Object newObj = _wsSoapObject.getProperty("ProviderBookingResponses");
            ProviderBookingResponses = new ArrayOfProductAvailabilityResponseData(newObj, __envelope);
        }
    }

    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            // The field is null here only if a caller set it to null, and then the element is left
            // out.
            return ProviderBookingResponses != null ? ProviderBookingResponses : SoapPrimitive.NullSkip;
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
            // The vector type tells the serializer to write the array as repeated child elements.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "ProviderBookingResponses";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

}
