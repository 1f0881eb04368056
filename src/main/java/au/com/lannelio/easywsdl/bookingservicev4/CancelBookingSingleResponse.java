/*
 * Outcome for one booking in a cancel response: a cancel flag, the provider reference keys and
 * validation data. Reading runs through the two-argument constructor. It parses the flag from text
 * or from a Boolean, and hands the two nested elements to the envelope to build their typed
 * objects. Writing uses indices 0 to 2, which getProperty and getPropertyInfo must list in the
 * same order and getPropertyCount must count.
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
 * CancelBookingSingleResponse
 */
@SuppressWarnings("serial")
public class CancelBookingSingleResponse extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * All three fields start null and are skipped on output until set.
     */
    public CancelBookingSingleResponse ()
    {
    }


    /**
     * Index 0 is CancelStatus, 1 the reference keys and 2 the validation data. A null field gives
     * SoapPrimitive.NullSkip, and any other index returns null.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CancelStatus;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        if (index == 1)
        {
            Object retObj = this.ProviderBookingReferenceKeys;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        if (index == 2)
        {
            Object retObj = this.ValidationResultData;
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
            // CancelStatus is typed PropertyInfo.BOOLEAN_CLASS, while the other two are class types. All three use the
            // datacontract namespace.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "CancelStatus";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
        if (index == 1)
        {
            info.type = ProviderBookingReferenceKeys.class;
            info.name = "ProviderBookingReferenceKeys";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
        if (index == 2)
        {
            info.type = ValidationResultData.class;
            info.name = "ValidationResultData";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancelBookingSingleResponse (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject)obj;
        if (soapObject.hasProperty("CancelStatus"))
        {
            Object j = soapObject.getProperty("CancelStatus");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                // Boolean.valueOf gives true only for the text true in any letter case. So True
                // becomes true, while 1 or yes become false.
                if(j2.toString() != null)
                    this.CancelStatus = Boolean.valueOf (j2.toString());

            }
            else if (j != null && j instanceof Boolean)
            {
                // Used when the parser has already turned the value into a Boolean.
                this.CancelStatus = (Boolean)j;

            }

        }
        if (soapObject.hasProperty("ProviderBookingReferenceKeys"))
        {
            Object j = soapObject.getProperty("ProviderBookingReferenceKeys");
            // An absent element leaves the field null. A result of another type from the envelope
            // throws ClassCastException at the cast.
            this.ProviderBookingReferenceKeys = (ProviderBookingReferenceKeys) envelope.get(j, ProviderBookingReferenceKeys.class);
        }
        if (soapObject.hasProperty("ValidationResultData"))
        {
            Object j = soapObject.getProperty("ValidationResultData");
            this.ValidationResultData = (ValidationResultData) envelope.get(j, ValidationResultData.class);
        }

    }


    /**
     * Stays null when the element is absent or its value is neither SoapPrimitive nor Boolean, so null is
     * distinct from false.
     */
    public Boolean CancelStatus;


    /**
     * The field shares its type's name, so inside this class the bare name in an expression refers
     * to the field. In a cast or a class literal the same name still denotes the type.
     */
    public ProviderBookingReferenceKeys ProviderBookingReferenceKeys;


    public ValidationResultData ValidationResultData;


    @Override
    public int getPropertyCount()
    {
        return 3;
    }


    public String getInnerText() 
    {
        return null;
    }


    public void setInnerText(String s) 
    {
    }

}
