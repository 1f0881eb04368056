/*
 * Extends ItineraryItemData with a package code, a description and total savings, mapped to SOAP
 * elements in the data-contract namespace. The parsing constructor lets the base read its elements
 * first, then reads the three extra elements from the same SoapObject. For output the three fields
 * are appended after the base's properties. getPropertyCount adds 3, and getProperty and
 * getPropertyInfo compute the same offset from super.getPropertyCount(), so these three methods
 * must change together.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PackageItineraryItemData extends ItineraryItemData
{

    public PackageItineraryItemData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // If the base reports 5 properties, PackageCode is index 5, PackageDescription 6 and
        // TotalSavings 7. Every other index goes to the base's getProperty.
        int offset = super.getPropertyCount();
        if(i == offset + 0)
            if(PackageCode != null)
                return PackageCode;
            else
                return SoapPrimitive.NullSkip;
        if(i == offset + 1)
            if(PackageDescription != null)
                return PackageDescription;
            else
                return SoapPrimitive.NullSkip;
        // Returned as text, so 25.00 becomes "25.00". A null value is returned as SoapPrimitive.NullSkip.
        if(i == offset + 2)
            if(TotalSavings != null)
                return TotalSavings.toString();
            else
                return SoapPrimitive.NullSkip;
        else
            return super.getProperty(i);
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info)
    {
        int offset = super.getPropertyCount();
        if(i == offset + 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PackageCode";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if(i == offset + 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PackageDescription";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if(i == offset + 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TotalSavings";
            info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        // Called for every index after the checks above. For indices below offset it is the call
        // that fills info.
        super.getPropertyInfo(i, hashtable, info);
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public PackageItineraryItemData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        super(source, envelope);
        if(source == null)
            return;
        // The base constructor has already received source, even when it is null. Past this check,
        // source must be a SoapObject or the cast throws ClassCastException.
        SoapObject soapObject = (SoapObject)(AttributeContainer)source;
        if(soapObject.hasProperty("PackageCode"))
        {
            Object value = soapObject.getProperty("PackageCode");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    PackageCode = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PackageCode = (String)value;
        }
        if(soapObject.hasProperty("PackageDescription"))
        {
            Object value = soapObject.getProperty("PackageDescription");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    PackageDescription = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PackageDescription = (String)value;
        }
        if(soapObject.hasProperty("TotalSavings"))
        {
            Object value = soapObject.getProperty("TotalSavings");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                // Text such as "3.5" parses to 3.5. Non-numeric text makes the BigDecimal
                // constructor throw NumberFormatException. A String value falls to the BigDecimal
                // test, fails it and leaves TotalSavings null.
                if(primitive.toString() != null)
                    TotalSavings = new BigDecimal(primitive.toString());
            } else
            if(value != null && (value instanceof BigDecimal))
                TotalSavings = (BigDecimal)value;
        }
    }

    @Override
    public void setInnerText(String s)
    {
    }

    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount() + 3;
    }

    @Override
    public String getInnerText()
    {
        return null;
    }

    public String PackageCode;
    public String PackageDescription;
    /**
     * Unlike the price in PackageData, this field has no default, so an absent element leaves it
     * null and it is omitted from the output.
     */
    public BigDecimal TotalSavings;
}
