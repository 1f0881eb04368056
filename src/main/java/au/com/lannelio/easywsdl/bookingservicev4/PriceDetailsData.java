/*
 * Groups a price quote's details into four arrays: available payment types, fees and taxes,
 * savings by payment type, and product prices. The parsing constructor fills each array from its
 * SoapObject element. getProperty, getPropertyInfo and getPropertyCount expose the arrays by index
 * 0 to 3, in one shared order, for writing.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;

/**
 * Price details made of four array properties. They use the namespace "urn:lannelio.com.au/data",
 * unlike the price breakdown classes, which use "urn:lannelio.com.au".
 */
public class PriceDetailsData extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * All four arrays start empty, so a response missing one of these elements still yields an
     * empty array rather than null.
     */
    public ArrayOfstring AvailablePaymentTypes = new ArrayOfstring();
    public ArrayOfFeeData FeesAndTaxes = new ArrayOfFeeData();
    public ArrayOfPaymentTypeSavingsData PaymentTypeSavings = new ArrayOfPaymentTypeSavingsData();
    public ArrayOfProductPriceData ProductPrices = new ArrayOfProductPriceData();

    public PriceDetailsData()
    {
    }

    /**
     * A null field becomes SoapPrimitive.NullSkip so that the element is omitted; an index outside
     * 0 to 3 returns null.
     */
    @Override
    public Object getProperty(int i)
    {
        if (i == 0)
            return (AvailablePaymentTypes == null) ? SoapPrimitive.NullSkip : AvailablePaymentTypes;
        if (i == 1)
            return (FeesAndTaxes == null) ? SoapPrimitive.NullSkip : FeesAndTaxes;
        if (i == 2)
            return (PaymentTypeSavings == null) ? SoapPrimitive.NullSkip : PaymentTypeSavings;
        if (i == 3)
            return (ProductPrices == null) ? SoapPrimitive.NullSkip : ProductPrices;
        return null;
    }

    /**
     * Every property is declared as a vector. An out-of-range index leaves propertyInfo as it was
     * passed in.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        if (i == 0)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "AvailablePaymentTypes";
            propertyInfo.namespace = "urn:lannelio.com.au/data";
        }
        if (i == 1)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "FeesAndTaxes";
            propertyInfo.namespace = "urn:lannelio.com.au/data";
        }
        if (i == 2)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "PaymentTypeSavings";
            propertyInfo.namespace = "urn:lannelio.com.au/data";
        }
        if (i == 3)
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "ProductPrices";
            propertyInfo.namespace = "urn:lannelio.com.au/data";
        }
    }

    /**
     * A null obj keeps all four default empty arrays. Otherwise each element present replaces its
     * array with one built by that array type's constructor, and a non-null obj must be a
     * SoapObject for the cast to succeed.
     */
    public PriceDetailsData(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject) obj;
        if (soapObject.hasProperty("AvailablePaymentTypes"))
        {
            Object ary = soapObject.getProperty("AvailablePaymentTypes");
            AvailablePaymentTypes = new ArrayOfstring(ary, envelope);
        }
        if (soapObject.hasProperty("FeesAndTaxes"))
        {
            Object ary = soapObject.getProperty("FeesAndTaxes");
            FeesAndTaxes = new ArrayOfFeeData(ary, envelope);
        }
        if (soapObject.hasProperty("PaymentTypeSavings"))
        {
            Object ary = soapObject.getProperty("PaymentTypeSavings");
            PaymentTypeSavings = new ArrayOfPaymentTypeSavingsData(ary, envelope);
        }
        if (soapObject.hasProperty("ProductPrices"))
        {
            Object ary = soapObject.getProperty("ProductPrices");
            ProductPrices = new ArrayOfProductPriceData(ary, envelope);
        }
    }

    public String getInnerText()
    {
        return null;
    }

    /**
     * Must equal the number of indexes handled by getProperty and getPropertyInfo.
     */
    @Override
    public int getPropertyCount()
    {
        return 4;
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
