/*
 * Carries four MasterPass string values of a payment on top of PaymentMethodData and maps them to
 * and from SOAP elements. The parsing constructor lets the base read its own elements first. It
 * then copies each of the four elements present in the incoming SoapObject into a public field.
 * For output, getPropertyCount, getProperty and getPropertyInfo share one index scheme: the base's
 * properties come first and the four fields follow them. All three methods must change together
 * when a field is added or reordered.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MasterPassPaymentData extends PaymentMethodData
{

    public MasterPassPaymentData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // offset is the base class's own property count, read again on each call. If the base
        // reports 3, CallbackUrl is index 3, CertificateThumbprint 4, CheckoutIdentifier 5 and
        // ConsumerKey 6.
        int offset = super.getPropertyCount();
        if(i == offset + 0)
        {
            if(CallbackUrl != null)
                return CallbackUrl;
            else
                return SoapPrimitive.NullSkip;
        }
        if(i == offset + 1)
        {
            if(CertificateThumbprint != null)
                return CertificateThumbprint;
            else
                return SoapPrimitive.NullSkip;
        }
        if(i == offset + 2)
        {
            if(CheckoutIdentifier != null)
                return CheckoutIdentifier;
            else
                return SoapPrimitive.NullSkip;
        }
        if(i == offset + 3)
        {
            if(ConsumerKey != null)
                return ConsumerKey;
            else
                return SoapPrimitive.NullSkip;
        } else
        {
            // Reached for every index that is not one of the four appended ones, including the
            // indices below offset, which belong to PaymentMethodData.
            return super.getProperty(i);
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info)
    {
        int offset = super.getPropertyCount();
        if(i == offset + 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CallbackUrl";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == offset + 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CertificateThumbprint";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == offset + 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CheckoutIdentifier";
            info.namespace = "urn:lannelio.com.au";
        }
        if(i == offset + 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ConsumerKey";
            info.namespace = "urn:lannelio.com.au";
        }
        // Called for every index after the checks above. For indices below offset it is the only
        // call that fills info.
        super.getPropertyInfo(i, hashtable, info);
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public MasterPassPaymentData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        super(source, envelope);
        if(source == null)
            return;
        // source must be null or a SoapObject, or this cast throws ClassCastException. The null
        // check comes after the super call, so the base constructor also receives a null source.
        SoapObject soapObject = (SoapObject)(AttributeContainer)source;
        if(soapObject.hasProperty("CallbackUrl"))
        {
            Object value = soapObject.getProperty("CallbackUrl");
            // This is an exact class match. A subclass of SoapPrimitive fails it and also fails the String
            // test, so the field stays unset.
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    CallbackUrl = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                CallbackUrl = (String)value;
        }
        if(soapObject.hasProperty("CertificateThumbprint"))
        {
            Object value = soapObject.getProperty("CertificateThumbprint");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    CertificateThumbprint = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                CertificateThumbprint = (String)value;
        }
        if(soapObject.hasProperty("CheckoutIdentifier"))
        {
            Object value = soapObject.getProperty("CheckoutIdentifier");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    CheckoutIdentifier = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                CheckoutIdentifier = (String)value;
        }
        if(soapObject.hasProperty("ConsumerKey"))
        {
            Object value = soapObject.getProperty("ConsumerKey");
            if(value != null && value.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive)value;
                if(primitive.toString() != null)
                    ConsumerKey = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                ConsumerKey = (String)value;
        }
    }

    @Override
    public Enums.PaymentType getPaymentType()
    {
        // Always reports MasterPass, whatever the field values are.
        return Enums.PaymentType.MasterPass;
    }

    @Override
    public int getPropertyCount()
    {
        // Four more than the base, one for each appended index handled in getProperty and
        // getPropertyInfo.
        return super.getPropertyCount() + 4;
    }

    @Override
    public void setInnerText(String s)
    {
    }

    @Override
    public String getInnerText()
    {
        return null;
    }

    /**
     * Each of the four fields stays null when its element is missing or holds an unhandled type. A
     * null field is left out of the output because getProperty returns SoapPrimitive.NullSkip for
     * it.
     */
    public String CallbackUrl;
    public String CertificateThumbprint;
    public String CheckoutIdentifier;
    public String ConsumerKey;
}
