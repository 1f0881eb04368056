/*
 * Carries one priced line of a breakdown, with a charge type, a description and an amount, as a
 * ksoap2 object. The parsing constructor reads each of the three elements from a SoapObject.
 * getProperty, getPropertyInfo and getPropertyCount expose the same fields by index 0 to 2, in the
 * same order, for writing.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;

public class PriceBreakdownItem extends AttributeContainer implements KvmSerializable, Serializable
{
    public String BreakdownChargeType;
    public String Description;
    public BigDecimal Price;

    public PriceBreakdownItem()
    {
    }

    /**
     * A null field yields SoapPrimitive.NullSkip so that the element is left out, and an index
     * outside 0 to 2 returns null.
     */
    @Override
    public Object getProperty(int i)
    {
        if (i == 0)
            return BreakdownChargeType != null ? BreakdownChargeType : SoapPrimitive.NullSkip;
        if (i == 1)
            return Description != null ? Description : SoapPrimitive.NullSkip;
        if (i == 2)
        {
            if (Price == null)
            {
                return SoapPrimitive.NullSkip;
            }
            // toPlainString avoids exponent notation, so a value of 1E+3 is sent as "1000";
            // getPropertyInfo declares this property as a string to match.
            return Price.toPlainString();
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        if (i == 0)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "BreakdownChargeType";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 1)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Description";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 2)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Price";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * For each element present, a value of exact class SoapPrimitive is read through its text, and
     * a value already of the field's Java type is taken as is. Any other value, any absent
     * element, or a null obj leaves the field null.
     */
    public PriceBreakdownItem(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject) obj;
        Object value;
        if (soapObject.hasProperty("BreakdownChargeType"))
        {
            value = soapObject.getProperty("BreakdownChargeType");
            // getClass().equals matches SoapPrimitive itself only, not its subclasses.
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                if (soapPrimitive.toString() != null)
                {
                    BreakdownChargeType = soapPrimitive.toString();
                }
            }
            else if (value != null && value instanceof String)
            {
                BreakdownChargeType = (String) value;
            }
        }
        if (soapObject.hasProperty("Description"))
        {
            value = soapObject.getProperty("Description");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                if (soapPrimitive.toString() != null)
                {
                    Description = soapPrimitive.toString();
                }
            }
            else if (value != null && value instanceof String)
            {
                Description = (String) value;
            }
        }
        if (soapObject.hasProperty("Price"))
        {
            value = soapObject.getProperty("Price");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                if (soapPrimitive.toString() != null)
                {
                    // new BigDecimal throws NumberFormatException when the text is not a number,
                    // and empty text counts as not a number.
                    Price = new BigDecimal(soapPrimitive.toString());
                }
            }
            else if (value != null && value instanceof BigDecimal)
            {
                Price = (BigDecimal) value;
            }
        }
    }

    public String getInnerText()
    {
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 3;
    }

    /**
     * Data arrives only through the parsing constructor, so this method and setProperty ignore
     * their arguments.
     */
    public void setInnerText(String s)
    {
    }

    @Override
    public void setProperty(int i, Object obj)
    {
    }
}
