/*
 * Describes one display section of a price breakdown: a name and its HTML form, a product type, a
 * child-item flag, a section total and a list of PriceBreakdownItem entries. The parsing
 * constructor fills these six fields from a SoapObject. getProperty, getPropertyInfo and
 * getPropertyCount expose the same fields by index 0 to 5, in one shared order, for writing.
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

public class PriceBreakdownSection extends AttributeContainer implements KvmSerializable, Serializable
{
    public Boolean IsChildItem;
    /**
     * Starts as an empty array, so a section built without an Items element still has a list to
     * iterate.
     */
    public ArrayOfPriceBreakdownItem Items = new ArrayOfPriceBreakdownItem();
    public String Name;
    public String NameInHtml;
    public String ProductType;
    public BigDecimal SectionTotalAmt;

    public PriceBreakdownSection()
    {
    }

    /**
     * A null field yields SoapPrimitive.NullSkip so that the element is omitted, and an index
     * outside 0 to 5 returns null.
     */
    @Override
    public Object getProperty(int i)
    {
        if (i == 0)
            return (IsChildItem == null) ? SoapPrimitive.NullSkip : IsChildItem;
        if (i == 1)
            return (Items == null) ? SoapPrimitive.NullSkip : Items;
        if (i == 2)
            return (Name == null) ? SoapPrimitive.NullSkip : Name;
        if (i == 3)
            return (NameInHtml == null) ? SoapPrimitive.NullSkip : NameInHtml;
        if (i == 4)
            return (ProductType == null) ? SoapPrimitive.NullSkip : ProductType;
        if (i == 5)
        {
            if (SectionTotalAmt == null)
            {
                return SoapPrimitive.NullSkip;
            }
            // This uses toString, which can give exponent notation (1E+3 rather than 1000),
            // whereas PriceBreakdownItem.Price uses toPlainString.
            return SectionTotalAmt.toString();
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // Each index is tested on its own, and because the values differ, at most one block runs
        // per call; an out-of-range index leaves propertyInfo unchanged.
        if (i == 0)
        {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "IsChildItem";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 1)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "Items";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 2)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Name";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 3)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "NameInHtml";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 4)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ProductType";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
        if (i == 5)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "SectionTotalAmt";
            propertyInfo.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * A null obj or an absent element leaves a field at its default, which is null for every field
     * except Items, an empty array. The string, flag and number fields accept either a value of
     * exact class SoapPrimitive, read through its text, or a value already of the field's own
     * type.
     */
    public PriceBreakdownSection(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject) obj;
        Object value;
        if (soapObject.hasProperty("IsChildItem"))
        {
            value = soapObject.getProperty("IsChildItem");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                value = (SoapPrimitive) value;
                if (value.toString() != null)
                {
                    // new Boolean(String) gives true only for "true" in any letter case; text such
                    // as "1", "yes" or "" gives false.
                    IsChildItem = new Boolean(value.toString());
                }
            }
            else if (value != null && value instanceof Boolean)
            {
                IsChildItem = (Boolean) value;
            }
        }
        if (soapObject.hasProperty("Items"))
        {
            value = soapObject.getProperty("Items");
            // Unlike the scalar fields, Items is always replaced when the element is present, with
            // whatever the array constructor builds from the value.
            Items = new ArrayOfPriceBreakdownItem(value, envelope);
        }
        if (soapObject.hasProperty("Name"))
        {
            value = soapObject.getProperty("Name");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                if (soapPrimitive.toString() != null)
                {
                    Name = soapPrimitive.toString();
                }
            }
            else if (value != null && value instanceof String)
            {
                Name = (String) value;
            }
        }
        if (soapObject.hasProperty("NameInHtml"))
        {
            value = soapObject.getProperty("NameInHtml");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                if (soapPrimitive.toString() != null)
                {
                    NameInHtml = soapPrimitive.toString();
                }
            }
            else if (value != null && value instanceof String)
            {
                NameInHtml = (String) value;
            }
        }
        if (soapObject.hasProperty("ProductType"))
        {
            value = soapObject.getProperty("ProductType");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                if (soapPrimitive.toString() != null)
                {
                    ProductType = soapPrimitive.toString();
                }
            }
            else if (value != null && value instanceof String)
            {
                ProductType = (String) value;
            }
        }
        if (soapObject.hasProperty("SectionTotalAmt"))
        {
            value = soapObject.getProperty("SectionTotalAmt");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive soapPrimitive = (SoapPrimitive) value;
                if (soapPrimitive.toString() != null)
                {
                    // Text that is not a number, including empty text, makes new BigDecimal throw
                    // NumberFormatException.
                    SectionTotalAmt = new BigDecimal(soapPrimitive.toString());
                }
            }
            else if (value != null && value instanceof BigDecimal)
            {
                SectionTotalAmt = (BigDecimal) value;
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
        return 6;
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
