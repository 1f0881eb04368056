/*
 * Carries four optional tracking strings and converts them between SOAP elements and fields for
 * ksoap2. On output the serializer takes the count from getPropertyCount. For each index 0 to 3 it
 * then pairs the name and namespace from getPropertyInfo with the value from getProperty, so the
 * index order must match in both methods. On input the two-argument constructor looks up each
 * element by name and copies text values into the fields. No state is shared beyond the four
 * public fields, which callers may also set directly.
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
 * Affiliate data.
 */
@SuppressWarnings("serial")
public class CYBSAffiliateData extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * All four fields start null, so a new instance serializes with every element skipped.
     */
    public CYBSAffiliateData ()
    {
    }


    /**
     * Indices 0 to 3 map to Gclid, Utmccn, Utmcmd and Utmcsr in that order, matching
     * getPropertyInfo. A null field is returned as SoapPrimitive.NullSkip, and an index of 4 or more returns null.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            Object retObj = this.Gclid;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        if (index == 1)
        {
            Object retObj = this.Utmccn;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        if (index == 2)
        {
            Object retObj = this.Utmcmd;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        if (index == 3)
        {
            Object retObj = this.Utmcsr;
            return retObj == null ? SoapPrimitive.NullSkip : retObj;
        }
        return null;
    }


    /**
     * Sets the type, name and namespace on info for the given index. The properties table is not
     * read, and an index outside 0 to 3 leaves info untouched.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Unlike BrainTreeGooglePayPaymentDetails, these elements use the "urn:lannelio.com.au/data"
        // namespace.
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Gclid";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Utmccn";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Utmcmd";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Utmcsr";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * obj must be an SoapObject, or the cast throws ClassCastException. A null obj returns at once and
     * leaves all four fields null.
     */
    public CYBSAffiliateData (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject)obj;
        if (soapObject.hasProperty("Gclid"))
        {
            // A value that is neither exactly SoapPrimitive nor a String, including null, leaves Gclid
            // unset. The other three elements follow the same rule.
            Object j = soapObject.getProperty("Gclid");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                // A SoapPrimitive is copied as its toString text with no conversion, so an element
                // holding abc gives Gclid the string abc.
                if(j2.toString() != null)
                    this.Gclid = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                // Covers a value the parser has already delivered as a plain String.
                this.Gclid = (String)j;

            }

        }
        if (soapObject.hasProperty("Utmccn"))
        {
            Object j = soapObject.getProperty("Utmccn");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                    this.Utmccn = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.Utmccn = (String)j;

            }

        }
        if (soapObject.hasProperty("Utmcmd"))
        {
            Object j = soapObject.getProperty("Utmcmd");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                    this.Utmcmd = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.Utmcmd = (String)j;

            }

        }
        if (soapObject.hasProperty("Utmcsr"))
        {
            Object j = soapObject.getProperty("Utmcsr");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                    this.Utmcsr = j2.toString();

            }
            else if (j != null && j instanceof String)
            {
                this.Utmcsr = (String)j;

            }

        }

    }


    /**
     * Sent as element Gclid at index 0, and null means the element is left out.
     */
    public String Gclid;


    public String Utmccn;


    public String Utmcmd;


    public String Utmcsr;


    /**
     * Four matches indices 0 to 3, so the two property methods and this count must change
     * together.
     */
    @Override
    public int getPropertyCount()
    {
        return 4;
    }


    public String getInnerText() 
    {
        return null;
    }


    public void setInnerText(String s) 
    {
    }

}
