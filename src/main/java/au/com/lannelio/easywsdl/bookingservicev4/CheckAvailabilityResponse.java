/*
 * Holds the result element of the CheckAvailability operation and maps it through ksoap2 as a
 * single property at index 0. The constructor reads CheckAvailabilityResult by name and leaves
 * conversion of the nested value to the envelope, casting what comes back to
 * CheckAvailabilityResponse_1.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckAvailabilityResponse extends AttributeContainer implements KvmSerializable, Serializable
{

    public CheckAvailabilityResponse_1 CheckAvailabilityResult;

    /**
     * Keeps no inner text; setInnerText has an empty body.
     */
    public String getInnerText()
    {
        return null;
    }

    public void setInnerText(String s)
    {
    }

    /**
     * CheckAvailabilityResponse
     */
    public CheckAvailabilityResponse()
    {
    }

    public CheckAvailabilityResponse(Object obj, ExtendedSoapSerializationEnvelope __envelope)
    {

        if (obj == null)
        {
            return;
        }
        // Throws ClassCastException when obj is not a SoapObject.
        SoapObject _wsSoapObject = (SoapObject) obj;
        if (_wsSoapObject.hasProperty("CheckAvailabilityResult"))
        {
            // Passes the raw value and the target class to the envelope's get and casts the
            // result; if the element is missing, the field stays null.
            CheckAvailabilityResult = (CheckAvailabilityResponse_1) __envelope.get(_wsSoapObject.getProperty("CheckAvailabilityResult"), CheckAvailabilityResponse_1.class);
        }
    }

    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            // A null result is serialized as a nil element rather than skipped.
            return CheckAvailabilityResult != null ? CheckAvailabilityResult : SoapPrimitive.NullNilElement;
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
            info.type = CheckAvailabilityResponse_1.class;
            info.name = "CheckAvailabilityResult";
            info.namespace = "http://tempuri.org/";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

}
