/*
 * Holds a cancellation window (start and end dates) and a penalty amount, converting them between
 * SOAP text and Date or BigDecimal fields. The two-argument constructor parses date text through
 * Helper.ConvertFromWebService and penalty text with the BigDecimal constructor. It also accepts
 * values that already have those types. For writing, all three are declared as string-typed
 * properties in getPropertyInfo, while getProperty returns the dates as Date objects and the
 * penalty as its text.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Cancellation data.
 */
@SuppressWarnings("serial")
public class CancellationData extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * EndDate and StartDate start null and Penalty starts at zero, so a new instance writes only
     * the penalty.
     */
    public CancellationData ()
    {
    }


    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            // Dates are returned as they are, for the envelope's MarshalDate to write; an unset date yields
            // SoapPrimitive.NullSkip as the other properties do.
            return this.EndDate != null ? this.EndDate : SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
            // Penalty is sent as its toString text. It starts as BigDecimal.ZERO, which gives "0",
            // and yields SoapPrimitive.NullSkip only if set to null.
            return this.Penalty != null ? this.Penalty.toString() : SoapPrimitive.NullSkip;
        }
        if (index == 2)
        {
            return this.StartDate != null ? this.StartDate : SoapPrimitive.NullSkip;
        }
        return null;
    }


    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Every element is declared as PropertyInfo.STRING_CLASS, the two dates included. The Date
        // type travels only in the value that getProperty hands over.
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EndDate";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Penalty";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "StartDate";
            info.namespace = "urn:lannelio.com.au";
        }
    }


    @Override
    public void setProperty(int index, Object value)
    {
    }

    public CancellationData (Object obj, ExtendedSoapSerializationEnvelope envelope)  
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject)obj;
        if (soapObject.hasProperty("EndDate"))
        {
            Object j = soapObject.getProperty("EndDate");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                // The text is passed unchanged to Helper.ConvertFromWebService, and its Date
                // result replaces the null default.
                if(j2.toString() != null)
                    this.EndDate = Helper.ConvertFromWebService(j2.toString());

            }
            else if (j != null && j instanceof Date)
            {
                this.EndDate = (Date)j;

            }

        }
        if (soapObject.hasProperty("Penalty"))
        {
            Object j = soapObject.getProperty("Penalty");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                // new BigDecimal keeps the scale of the text, so 12.50 stays 12.50 rather than
                // 12.5. Non-numeric text throws NumberFormatException out of the constructor.
                if(j2.toString() != null)
                    this.Penalty = new BigDecimal(j2.toString());

            }
            else if (j != null && j instanceof BigDecimal)
            {
                this.Penalty = (BigDecimal)j;

            }

        }
        if (soapObject.hasProperty("StartDate"))
        {
            Object j = soapObject.getProperty("StartDate");
            if (j != null && j.getClass().equals(SoapPrimitive.class))		
            {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if(j2.toString() != null)
                    this.StartDate = Helper.ConvertFromWebService(j2.toString());

            }
            else if (j != null && j instanceof Date)
            {
                this.StartDate = (Date)j;

            }

        }

    }


    /**
     * Null when the element is absent or its value is neither a SoapPrimitive nor a Date.
     */
    public Date EndDate;


    /**
     * Defaults to zero, so a response without a Penalty element reads as no penalty rather than
     * null.
     */
    public BigDecimal Penalty = BigDecimal.ZERO;


    public Date StartDate;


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
