/*
 * Holds three card-detail strings (card type, last four and last two digits) and maps them to and
 * from SOAP elements for the ksoap2 serializer. When writing, ksoap2 asks getPropertyCount for the
 * number of properties, then calls getPropertyInfo and getProperty with each index from 0 up.
 * Those three methods must therefore agree on index order and count. When reading, the constructor
 * that takes a SoapObject fills the fields by element name, so element order does not matter
 * there. Values otherwise arrive by direct assignment to the public fields.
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
 * Braintree Google Pay payment details.
 */
@SuppressWarnings("serial")
public class BrainTreeGooglePayPaymentDetails extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Leaves all three fields null, so each is skipped on output until it is set.
     */
    public BrainTreeGooglePayPaymentDetails ()
    {
    }


    /**
     * Indices 0 to 2 must keep the same order as in getPropertyInfo. An unset field is returned as
     * SoapPrimitive.NullSkip rather than null, and any other index returns null.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.CardType;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        if (index == 1)
        {
            Object retObj = this.LastFour;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        if (index == 2)
        {
            Object retObj = this.LastTwo;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        return null;
    }


    /**
     * Each index gets its element name and the "urn:lannelio.com.au" namespace, in the same order
     * that getProperty uses.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardType";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LastFour";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LastTwo";
            info.namespace = "urn:lannelio.com.au";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Reads each element by name only if it is present, so an absent element leaves its field
     * null. A null obj returns at once. An obj that is not a SoapObject throws ClassCastException
     * at the cast.
     */
    public BrainTreeGooglePayPaymentDetails (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject)obj;
        if (soapObject.hasProperty("CardType"))
        {
            Object j = soapObject.getProperty("CardType");
            // getClass().equals matches SoapPrimitive exactly. Subclasses therefore fall through to the
            // String check, and are ignored if they fail it.
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                // Guards the SoapPrimitive's text, so when that text is null the field stays null.
                if(j2.toString() != null)
                    this.CardType = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.CardType = (String)j;

            }

        }
        if (soapObject.hasProperty("LastFour"))
        {
            Object j = soapObject.getProperty("LastFour");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                    this.LastFour = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.LastFour = (String)j;

            }

        }
        if (soapObject.hasProperty("LastTwo"))
        {
            Object j = soapObject.getProperty("LastTwo");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                    this.LastTwo = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.LastTwo = (String)j;

            }

        }

    }


    /**
     * Written and read as the CardType element, and null means the element is left out on output.
     */
    public String CardType;


    public String LastFour;


    public String LastTwo;


    /**
     * Must equal the number of indices handled in getProperty and getPropertyInfo. Raising it
     * without adding a case makes index 3 return null from getProperty.
     */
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
