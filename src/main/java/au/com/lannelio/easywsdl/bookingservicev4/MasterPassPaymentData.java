package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import xe.a_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Payment data for the MasterPass type. It adds four string fields after every property the base
 * class exposes, so the base's own indices stay unchanged.
 */
public class MasterPassPaymentData extends PaymentMethodData
{

    public MasterPassPaymentData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // Own fields sit right after the inherited ones. With a base count of N, CallbackUrl is N
        // and ConsumerKey is N+3, which must agree with getPropertyCount.
        int offset = super.getPropertyCount();
        if(i == offset + 0)
        {
            if(CallbackUrl != null)
                return CallbackUrl;
            else
                return m_2.p;
        }
        if(i == offset + 1)
        {
            if(CertificateThumbprint != null)
                return CertificateThumbprint;
            else
                return m_2.p;
        }
        if(i == offset + 2)
        {
            if(CheckoutIdentifier != null)
                return CheckoutIdentifier;
            else
                return m_2.p;
        }
        if(i == offset + 3)
        {
            if(ConsumerKey != null)
                return ConsumerKey;
            else
                return m_2.p;
        } else
        {
            // Any index below N, or past N+3, is handled by the base class.
            return super.getProperty(i);
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 info)
    {
        int offset = super.getPropertyCount();
        if(i == offset + 0)
        {
            info.v = k_2.z;
            info.b = "CallbackUrl";
            info.e = "urn:lannelio.com.au";
        }
        if(i == offset + 1)
        {
            info.v = k_2.z;
            info.b = "CertificateThumbprint";
            info.e = "urn:lannelio.com.au";
        }
        if(i == offset + 2)
        {
            info.v = k_2.z;
            info.b = "CheckoutIdentifier";
            info.e = "urn:lannelio.com.au";
        }
        if(i == offset + 3)
        {
            info.v = k_2.z;
            info.b = "ConsumerKey";
            info.e = "urn:lannelio.com.au";
        }
        // The base call always follows, even for the four indices filled in above.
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
        // Throws ClassCastException when source is not of these types.
        l_2 soapObject = (l_2)(a_2)source;
        // A missing element leaves the field null. The same pattern repeats for the other three
        // fields.
        if(soapObject.o("CallbackUrl"))
        {
            Object value = soapObject.k("CallbackUrl");
            // This is an exact class match. A subclass of m_2 fails it and also fails the String
            // test, so the field stays unset.
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    CallbackUrl = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                CallbackUrl = (String)value;
        }
        if(soapObject.o("CertificateThumbprint"))
        {
            Object value = soapObject.k("CertificateThumbprint");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    CertificateThumbprint = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                CertificateThumbprint = (String)value;
        }
        if(soapObject.o("CheckoutIdentifier"))
        {
            Object value = soapObject.k("CheckoutIdentifier");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
                if(primitive.toString() != null)
                    CheckoutIdentifier = primitive.toString();
            } else
            if(value != null && (value instanceof String))
                CheckoutIdentifier = (String)value;
        }
        if(soapObject.o("ConsumerKey"))
        {
            Object value = soapObject.k("ConsumerKey");
            if(value != null && value.getClass().equals(m_2.class))
            {
                m_2 primitive = (m_2)value;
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
        return Enums.PaymentType.MasterPass;
    }

    @Override
    public int getPropertyCount()
    {
        // Four more than the base. Keep this in step with the offsets used in getProperty and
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

    public String CallbackUrl;
    public String CertificateThumbprint;
    public String CheckoutIdentifier;
    public String ConsumerKey;
}
