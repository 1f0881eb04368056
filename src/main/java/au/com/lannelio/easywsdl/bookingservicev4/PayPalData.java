/*
 * Holds the PayPal-specific fields of a payment method and maps them to and from SOAP through
 * ksoap2's KvmSerializable index protocol. Its five wire properties come after whatever the base
 * class declares, because getPropertyCount, getProperty and getPropertyInfo all offset by
 * super.getPropertyCount(). The SOAP constructor fills the same fields by element name.
 * setNonceAndMethod loads the result of a PayPal login and validate(true) checks that a nonce is
 * present. onSaveBookingComplete clears the login fields once a booking is saved, so a later
 * validate(true) fails again until a new login.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import payment.PaymentMethodContract;

import util.StringUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PayPalData extends PaymentMethodData implements PaymentMethodContract {

    /**
     * Sent as a plain boolean, so unlike the string fields it is never skipped. It stays false
     * unless the SOAP constructor reads true.
     */
    private boolean UseVault;
    private String Nonce;
    private String Provider;
    private String PayerId;
    private String DeviceData;

    /**
     * Label of the chosen method. Only toString reads it, and it takes priority over the payment
     * type text.
     */
    private String _method;
    /**
     * Starts as PayPal. setPaymentType can switch it to PayPalPayLater and to nothing else.
     */
    private Enums.PaymentType _payPalType = Enums.PaymentType.PayPal;

    public PayPalData() {
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public Object getProperty(int arg0) {
        int count;

        // Indices run DeviceData, Nonce, PayerId, Provider, UseVault after the base's properties,
        // in the same order getPropertyInfo names them, since ksoap pairs value and info by index.
        // With the base count of 0, index 2 returns PayerId. Null strings return NullSkip, so the
        // element is left out. Indices outside the five fall through to the base.
        if (arg0 == (count = super.getPropertyCount()) + 0)
            return DeviceData == null ? SoapPrimitive.NullSkip : DeviceData;
        if (arg0 == count + 1)
            return Nonce == null ? SoapPrimitive.NullSkip : Nonce;
        if (arg0 == count + 2)
            return PayerId == null ? SoapPrimitive.NullSkip : PayerId;
        if (arg0 == count + 3)
           return Provider == null ? SoapPrimitive.NullSkip : Provider;
        if (arg0 == count + 4)
            return UseVault;
        return super.getProperty(arg0);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo pi) {

        int count;

        // Each block fills pi only for its own index. The base call at the end still runs for
        // every index, including these five.
        if (index == (count = super.getPropertyCount()) + 0) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "DeviceData";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == count + 1) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "Nonce";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == count + 2) {
            pi.type = PropertyInfo.STRING_CLASS;
            // The wire name is PayerID, the same key the SOAP constructor reads, even though the
            // field is named PayerId.
            pi.name = "PayerID";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == count + 3) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "Provider";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == count + 4) {
            pi.type = PropertyInfo.BOOLEAN_CLASS;
            pi.name = "UseVault";
            pi.namespace = "urn:lannelio.com.au";
        }
        super.getPropertyInfo(index, ns, pi);
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String arg0) {
        // Do nothing
    }

    /**
     * The base constructor runs first on the same object. After the null check the object must be
     * a SoapObject or the cast fails. Each property is read only if present, from either a
     * SoapPrimitive's text or a plain String, so absent or other-typed values leave the field at
     * its default.
     */
    public PayPalData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        super(paramObject, paramExtendedSoapSerializationEnvelope);

        if(paramObject == null) {
            return;
        }

        SoapObject localObject = (SoapObject)paramObject;
        if (localObject.hasProperty("DeviceData")) {
            Object localObject2 = localObject.getProperty("DeviceData");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    DeviceData = j.toString();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof String))) {
                DeviceData = ((String)localObject2);
            }
        }

        if (localObject.hasProperty("Nonce")) {
            Object localObject2 = localObject.getProperty("Nonce");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    Nonce = j.toString();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof String))) {
                Nonce = ((String)localObject2);
            }
        }
        if (localObject.hasProperty("PayerID")) {
            Object localObject2 = localObject.getProperty("PayerID");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    PayerId = j.toString();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof String))) {
                PayerId = ((String)localObject2);
            }
        }
        if (localObject.hasProperty("Provider")) {
            Object localObject2 = localObject.getProperty("Provider");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    Provider = j.toString();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof String))) {
                Provider = ((String)localObject2);
            }
        }
        if (localObject.hasProperty("UseVault")) {
            Object localObject2 = localObject.getProperty("UseVault");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    // new Boolean(String) is true only for "true" in any letter case, so "1" or
                    // "yes" give false.
                    UseVault = new Boolean(j.toString()).booleanValue();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof Boolean))) {
                UseVault = ((Boolean)localObject2).booleanValue();
            }
        }
    }



    public String getNonce() {
        return Nonce;
    }

    public String getMethod() {
        return this._method;
    }

    public void setDeviceData(String data) { DeviceData = data; }

    // The provider is always set to BrainTree
    public void setNonceAndMethod(String nonce, String method, String payerId, String deviceData) {
        // UseVault is left untouched. Earlier values of these four fields are replaced even when
        // the arguments are null.
        Nonce = nonce;
        _method = method;
        PayerId = payerId;
        Provider =  Enums.BookingProviders.BrainTree.name();
        DeviceData = deviceData;
    }

    @Override
    public void onSaveBookingComplete() {
        // DeviceData, UseVault and the payment type survive this reset. Afterwards toString falls
        // back to the type text and validate(true) reports the missing login again.
        this.Nonce = null; // Clear the Nonce after use
        this._method = null; // Clear the method after use
        this.PayerId = null;
        this.Provider = null;
    }

    @Override
    public Enums.PaymentType getPaymentType() {
        return _payPalType;
    }

    @Override
    public void setPaymentType(Enums.PaymentType paymentType) {
        // Any other type, including null, throws InvalidParameterException and leaves the current
        // type unchanged.
        if(paymentType != Enums.PaymentType.PayPal && paymentType != Enums.PaymentType.PayPalPayLater) throw new InvalidParameterException(String.format("Cannot set payment type %s for %s", paymentType, this.getClass().toString()));
        this._payPalType = paymentType;
    }

    @Override
    public String toString() {
        // A method label of "Card" gives "Pay by Card". With no label the text comes from the
        // type's toStringHR.
        return (this._method != null )
                ? "Pay by " + this._method
                : "Pay by " + this._payPalType.toStringHR();
    }

    @Override
    public boolean equals(Object other) {
        // Only the type is checked, so any two PayPalData instances are equal regardless of nonce,
        // payer or method. Null or other types are unequal.
        if (!(other instanceof PayPalData))
            return false;
        PayPalData obj = (PayPalData)other;

        boolean isEqual = true;
        return isEqual;
    }

    @Override
    public List<String> validate() {
        // The no-argument form never requires a nonce, so it always returns an empty list.
        return validate(false);
    }

    @Override
    public List<String> validate(boolean requiredInputComplete) {
        ArrayList<String> errors = new ArrayList<>();
        // A nonce is required only when the caller says input must be complete. An empty or
        // missing nonce then adds one message.
        if(requiredInputComplete) {
            if (StringUtils.isEmpty(this.Nonce)) {
                errors.add("PayPal login required");
            }
        }
        return errors;
    }

}
