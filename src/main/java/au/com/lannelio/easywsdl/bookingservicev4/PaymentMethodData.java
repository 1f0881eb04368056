/*
 * Base for payment method types. It declares no SOAP properties of its own, so subclasses number
 * theirs from getPropertyCount(). It also supplies defaults for the payment type, validation,
 * display text and cloning.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PaymentMethodData extends AttributeContainer implements KvmSerializable, Serializable, Cloneable {

    public PaymentMethodData() {}

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public Object getProperty(int arg0) {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 0;
    }


    @Override
    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo pi) {

    }

    public void setInnerText(String arg0) {
        // Do nothing
    }

    /**
     * Reads nothing, but a non-null object that is not a SoapObject still fails the cast.
     */
    public PaymentMethodData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if(paramObject == null) {
            return;
        }

        SoapObject localObject = (SoapObject)paramObject;
    }

    public String getInnerText() {
        return null;
    }

    @Override
    public PaymentMethodData clone() throws CloneNotSupportedException {
        // A shallow copy, so subclasses with mutable fields share them with the copy.
        return (PaymentMethodData) super.clone();
    }

    public Enums.PaymentType getPaymentType() { return Enums.PaymentType.Unknown; }

    public void setPaymentType(Enums.PaymentType paymentType) {
        // Only the type already reported is accepted. The base therefore accepts Unknown alone and
        // throws for anything else.
        if(paymentType != this.getPaymentType()) throw new InvalidParameterException(String.format("Cannot set payment type %s for %s", paymentType, this.getClass().toString()));
    }

    @Override
    public String toString() {
        return getPaymentType().toString();
    }

    public List<String> validate() {
        return new ArrayList<>();
    }



}
