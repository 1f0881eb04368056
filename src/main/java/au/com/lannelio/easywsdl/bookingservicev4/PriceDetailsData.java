package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import xe.a_2;

/**
 * Price details made of four array properties. They use the namespace "urn:lannelio.com.au/data",
 * unlike the price breakdown classes, which use "urn:lannelio.com.au".
 */
public class PriceDetailsData extends a_2 implements KvmSerializable, Serializable
{
    /**
     * All four arrays start empty, so a response that omits one still gives an empty collection,
     * never null.
     */
    public ArrayOfstring AvailablePaymentTypes = new ArrayOfstring();
    public ArrayOfFeeData FeesAndTaxes = new ArrayOfFeeData();
    public ArrayOfPaymentTypeSavingsData PaymentTypeSavings = new ArrayOfPaymentTypeSavingsData();
    public ArrayOfProductPriceData ProductPrices = new ArrayOfProductPriceData();

    public PriceDetailsData()
    {
    }

    /**
     * Index order 0 to 3 must stay the same here, in getPropertyInfo and in the constructor's
     * meaning, and must match getPropertyCount.
     */
    @Override
    public Object getProperty(int i)
    {
        if (i == 0)
            return (AvailablePaymentTypes == null) ? SoapPrimitive.p : AvailablePaymentTypes;
        if (i == 1)
            return (FeesAndTaxes == null) ? SoapPrimitive.p : FeesAndTaxes;
        if (i == 2)
            return (PaymentTypeSavings == null) ? SoapPrimitive.p : PaymentTypeSavings;
        if (i == 3)
            return (ProductPrices == null) ? SoapPrimitive.p : ProductPrices;
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        if (i == 0)
        {
            propertyInfo.v = PropertyInfo.h0;
            propertyInfo.b = "AvailablePaymentTypes";
            propertyInfo.e = "urn:lannelio.com.au/data";
        }
        if (i == 1)
        {
            propertyInfo.v = PropertyInfo.h0;
            propertyInfo.b = "FeesAndTaxes";
            propertyInfo.e = "urn:lannelio.com.au/data";
        }
        if (i == 2)
        {
            propertyInfo.v = PropertyInfo.h0;
            propertyInfo.b = "PaymentTypeSavings";
            propertyInfo.e = "urn:lannelio.com.au/data";
        }
        if (i == 3)
        {
            propertyInfo.v = PropertyInfo.h0;
            propertyInfo.b = "ProductPrices";
            propertyInfo.e = "urn:lannelio.com.au/data";
        }
    }

    /**
     * A null obj keeps the four empty defaults. Only the elements present in the SOAP object
     * replace their defaults.
     */
    public PriceDetailsData(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        SoapObject soapObject = (SoapObject) obj;
        if (soapObject.o("AvailablePaymentTypes"))
        {
            Object ary = (Object) soapObject.k("AvailablePaymentTypes");
            AvailablePaymentTypes = new ArrayOfstring(ary, envelope);
        }
        if (soapObject.o("FeesAndTaxes"))
        {
            Object ary = (Object) soapObject.k("FeesAndTaxes");
            FeesAndTaxes = new ArrayOfFeeData(ary, envelope);
        }
        if (soapObject.o("PaymentTypeSavings"))
        {
            Object ary = (Object) soapObject.k("PaymentTypeSavings");
            PaymentTypeSavings = new ArrayOfPaymentTypeSavingsData(ary, envelope);
        }
        if (soapObject.o("ProductPrices"))
        {
            Object ary = (Object) soapObject.k("ProductPrices");
            ProductPrices = new ArrayOfProductPriceData(ary, envelope);
        }
    }

    public String getInnerText()
    {
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 4;
    }

    public void setInnerText(String s)
    {
    }

    @Override
    public void setProperty(int i, Object obj)
    {
    }
}
