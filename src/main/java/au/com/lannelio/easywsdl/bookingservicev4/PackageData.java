/*
 * Holds a package's selection tokens, discounts, code, description and price for SOAP exchange.
 * The constructor fills fields from an incoming SoapObject: the two list elements go to the
 * ArrayOfstring and ArrayOfKeyValuePairOfstringdecimal constructors, the strings are copied as
 * text, and the price is parsed into a BigDecimal. For output, getProperty, getPropertyInfo and
 * getPropertyCount share a fixed order of five indices, 0 to 4. All three must stay in step.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PackageData extends AttributeContainer
    implements KvmSerializable, Serializable
{

    public PackageData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // Both lists start as empty instances, so indices 0 and 1 yield an object rather than a
        // null marker unless a caller sets the field to null.
        if(i == 0)
            if(ClientSelectionTokens != null)
                return ClientSelectionTokens;
            else
                return SoapPrimitive.NullSkip;
        // Discounts and PackageCode fall back to SoapPrimitive.NullNilElement, while the other fields fall back to SoapPrimitive.NullSkip.
        if(i == 1)
            if(Discounts != null)
                return Discounts;
            else
                return SoapPrimitive.NullNilElement;
        // In ksoap2, SoapPrimitive.NullNilElement writes the element marked with xsi:nil, while
        // SoapPrimitive.NullSkip leaves it out entirely. That is what separates a null Discounts
        // or PackageCode from the other null fields.
        if(i == 2)
            if(PackageCode != null)
                return PackageCode;
            else
                return SoapPrimitive.NullNilElement;
        if(i == 3)
            if(PackageDesc != null)
                return PackageDesc;
            else
                return SoapPrimitive.NullSkip;
        // The price goes out as text. Because PackagePrice starts as BigDecimal.ZERO, an object
        // with no price set writes "0". Indices outside 0 to 4 return null.
        if(i == 4)
            if(PackagePrice != null)
                return PackagePrice.toString();
            else
                return SoapPrimitive.NullSkip;
        else
            return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info)
    {
        if(i == 0)
        {
            // The token and discount lists are declared with PropertyInfo.VECTOR_CLASS, and the three scalar fields
            // with PropertyInfo.STRING_CLASS.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "ClientSelectionTokens";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == 1)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Discounts";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PackageCode";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PackageDesc";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PackagePrice";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public PackageData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        // source must be null or a SoapObject, or this cast throws ClassCastException. Field
        // initializers have already run, so absent elements leave the empty lists and the zero
        // price in place.
        SoapObject soapObject = (SoapObject)(AttributeContainer)source;
        if(soapObject.hasProperty("ClientSelectionTokens"))
        {
            Object value = soapObject.getProperty("ClientSelectionTokens");
            // A present element replaces the default empty list with one built from value and
            // envelope.
            ClientSelectionTokens = new ArrayOfstring(value, envelope);
        }
        if(soapObject.hasProperty("Discounts"))
        {
            Object value = soapObject.getProperty("Discounts");
            Discounts = new ArrayOfKeyValuePairOfstringdecimal(value, envelope);
        }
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
        if(soapObject.hasProperty("PackageDesc"))
        {
            Object value = soapObject.getProperty("PackageDesc");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    PackageDesc = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                PackageDesc = (String)value;
        }
        if(soapObject.hasProperty("PackagePrice"))
        {
            Object value = soapObject.getProperty("PackagePrice");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    PackagePrice = new BigDecimal(primitive.toString());
            } else
            if(value != null && (value instanceof BigDecimal))
                PackagePrice = (BigDecimal)value;
        }
    }

    public void setInnerText(String s)
    {
    }

    public String getInnerText()
    {
        return null;
    }

    public ArrayOfstring ClientSelectionTokens = new ArrayOfstring();
    public ArrayOfKeyValuePairOfstringdecimal Discounts = new ArrayOfKeyValuePairOfstringdecimal();
    public String PackageCode;
    public String PackageDesc;
    public BigDecimal PackagePrice = BigDecimal.ZERO;
}
