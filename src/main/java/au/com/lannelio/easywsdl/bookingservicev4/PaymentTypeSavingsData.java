/*
 * Describes a saving tied to a payment type, with an amount, description, payment type,
 * full-payment flag and saving type. These are exchanged through ksoap2 as five indexed properties
 * and rebuilt from a SoapObject by name. getProperty and getPropertyInfo share the index order
 * Amount, Description, PaymentType, RequiresFullPayment, SavingType. The payment type is kept as
 * raw text and converted to the enum only when getPaymentType is called.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentTypeSavingsData extends AttributeContainer implements KvmSerializable, Serializable {

    public BigDecimal Amount;
    public String Description;
    /**
     * Holds the text of the PaymentType element. The lower-case field name differs from the wire
     * name used in getPropertyInfo and the constructor.
     */
    public String paymentType;
    /**
     * A Boolean object rather than a primitive, so that an absent value stays null and is left out
     * on send.
     */
    public Boolean RequiresFullPayment;
    public String SavingType;

    public PaymentTypeSavingsData() {}

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public Object getProperty(int arg0) {
        // Every null field returns NullSkip, so its element is omitted. Amount goes out as its
        // decimal text.
        if (arg0 == 0)
            return this.Amount != null ? this.Amount.toString() : SoapPrimitive.NullSkip;
        if (arg0 == 1) {
            return this.Description == null ? SoapPrimitive.NullSkip : this.Description;
        }
        if (arg0 == 2) {
            return this.paymentType == null ? SoapPrimitive.NullSkip : this.paymentType;
        }
        if (arg0 == 3) {
            // Sent as the Boolean itself, which matches the BOOLEAN_CLASS type declared at index
            // 3.
            return this.RequiresFullPayment == null ? SoapPrimitive.NullSkip : this.RequiresFullPayment;
        }
        if (arg0 == 4) {
            return this.SavingType == null ? SoapPrimitive.NullSkip : this.SavingType;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    public void setInnerText(String arg0) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo pi) {
        if(index==0)
        {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "Amount";
            pi.namespace= "urn:lannelio.com.au";
        }
        if(index==1)
        {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "Description";
            pi.namespace= "urn:lannelio.com.au";
        }
        if(index==2)
        {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "PaymentType";
            pi.namespace= "urn:lannelio.com.au";
        }
        if(index==3)
        {
            pi.type = PropertyInfo.BOOLEAN_CLASS;
            pi.name = "RequiresFullPayment";
            pi.namespace= "urn:lannelio.com.au";
        }
        if(index==4)
        {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "SavingType";
            pi.namespace= "urn:lannelio.com.au";
        }
    }

    /**
     * A null object leaves every field null. Otherwise each element is read only if present, from
     * a SoapPrimitive's text or from an already-typed value.
     */
    public PaymentTypeSavingsData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if(paramObject == null) {
            return;
        }

        SoapObject localObject = (SoapObject)paramObject;
        if(localObject.hasProperty("Amount")) {
            Object localObject2 = localObject.getProperty("Amount");
            if(localObject2 != null && localObject2.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if(j.toString() != null) {
                    // new BigDecimal throws NumberFormatException on non-numeric text, which
                    // aborts the constructor.
                    Amount = new BigDecimal(j.toString());
                }
            }
            else if(localObject2 != null && (localObject2 instanceof BigDecimal)) {
                Amount = (BigDecimal) localObject2;
            }
        }
        if(localObject.hasProperty("Description")) {
            Object localObject2 = localObject.getProperty("Description");
            if(localObject2 != null && localObject2.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if(j.toString() != null) {
                    Description = j.toString();
                }
            }
            else if(localObject2 != null && (localObject2 instanceof String)) {
                Description = (String) localObject2;
            }
        }
        if(localObject.hasProperty("PaymentType")) {
            Object localObject2 = localObject.getProperty("PaymentType");
            if(localObject2 != null && localObject2.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if(j.toString() != null) {
                    paymentType = j.toString();
                }
            }
            else if(localObject2 != null && (localObject2 instanceof String)) {
                paymentType = (String) localObject2;
            }
        }
        if(localObject.hasProperty("RequiresFullPayment")) {
            Object localObject2 = localObject.getProperty("RequiresFullPayment");
            if(localObject2 != null && localObject2.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if(j.toString() != null) {
                    // True only for "true" in any letter case, so "1" gives false rather than
                    // null.
                    RequiresFullPayment = new Boolean(j.toString());
                }
            }
            else if(localObject2 != null && (localObject2 instanceof Boolean)) {
                RequiresFullPayment = (Boolean) localObject2;
            }
        }
        if(localObject.hasProperty("SavingType")) {
            Object localObject2 = localObject.getProperty("SavingType");
            if(localObject2 != null && localObject2.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if(j.toString() != null) {
                    SavingType = j.toString();
                }
            }
            else if(localObject2 != null && (localObject2 instanceof String)) {
                SavingType = (String) localObject2;
            }
        }
    }

    public String getInnerText() { return null; }
    public Enums.PaymentType getPaymentType() {
        // Converted on each call from the stored text. A missing PaymentType passes null to
        // fromString.
        return Enums.PaymentType.fromString(this.paymentType);
    }
}
