package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import util.ObjectUtils;

import xe.AttributeContainer;
import xe.KvmSerializable;
import xe.PropertyInfo;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * Properties go on the wire at fixed indices 0 to 4: Amount, AmountPaidByPoints, Currency,
 * PaymentMethod, TransactionReference.
 */
public class PaymentCard extends AttributeContainer implements KvmSerializable, Serializable, Cloneable {

    public BigDecimal Amount = BigDecimal.ZERO;
    public BigDecimal AmountPaidByPoints;
    public String Currency;
    public PaymentMethodData PaymentMethod;
    public String TransactionReference;

    public PaymentCard() {
    }

    /**
     * Cards are equivalent when currency and payment method match. Amount and TransactionReference
     * are never compared, and a null other is never equivalent.
     */
    public boolean equivalentCard(PaymentCard other) {
        if (other == null) return false;
        if (!(ObjectUtils.equals(this.Currency, other.Currency)))
            return false;
        if (!(ObjectUtils.equals(this.PaymentMethod, other.PaymentMethod)))
            return false;

        // The points amount is only compared for Axpp payments
        boolean isAxppPoints = (this.PaymentMethod instanceof AxppPaymentData);
        // Only this card's method is checked for the Axpp type; the other card's method has
        // already compared equal above.
        if (isAxppPoints) {
            if (!ObjectUtils.equals(this.AmountPaidByPoints, other.AmountPaidByPoints))
                return false;
        }

        return true;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo pi) {
        if (index == 0) {
            pi.v = PropertyInfo.z;
            pi.b = "Amount";
            pi.e = "urn:lannelio.com.au";
        }
        if (index == 1) {
            pi.v = PropertyInfo.z;
            pi.b = "AmountPaidByPoints";
            pi.e = "urn:lannelio.com.au";
        }
        if (index == 2) {
            pi.v = PropertyInfo.z;
            pi.b = "Currency";
            pi.e = "urn:lannelio.com.au";
        }
        if (index == 3) {
            pi.v = PaymentMethodData.class;
            pi.b = "PaymentMethod";
            pi.e = "urn:lannelio.com.au";
        }
        if (index == 4) {
            pi.v = PropertyInfo.z;
            pi.b = "TransactionReference";
            pi.e = "urn:lannelio.com.au";
        }
    }

    public void setInnerText(String arg0) {
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public Object getProperty(int ind) {
        // Amount starts at BigDecimal.ZERO, so it is sent as "0" unless it is set or explicitly
        // nulled.
        if (ind == 0)
            return this.Amount != null ? this.Amount.toString() : SoapPrimitive.p;
        if (ind == 1) {
            return this.AmountPaidByPoints != null ? this.AmountPaidByPoints.toString() : SoapPrimitive.p;
        }
        if (ind == 2) {
            // Currency and PaymentMethod use SoapPrimitive.v when null, while the other fields use
            // SoapPrimitive.p.
            return this.Currency == null ? SoapPrimitive.v : this.Currency;
        }
        if (ind == 3) {
            return this.PaymentMethod == null ? SoapPrimitive.v : this.PaymentMethod;
        }
        if (ind == 4) {
            return this.TransactionReference == null ? SoapPrimitive.p : this.TransactionReference;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * Absent elements keep their defaults, so Amount stays zero. Text that is not a number makes
     * new BigDecimal throw NumberFormatException out of this constructor.
     */
    public PaymentCard(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if(paramObject == null) {
            return;
        }

        SoapObject localObject = (SoapObject)paramObject;
        if (localObject.o("Amount")) {
            Object localObject2 = localObject.k("Amount");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    Amount = new BigDecimal(j.toString());
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof BigDecimal))) {
                Amount = ((BigDecimal)localObject2);
            }
        }
        if (localObject.o("AmountPaidByPoints")) {
            Object localObject2 = localObject.k("AmountPaidByPoints");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    AmountPaidByPoints = new BigDecimal(j.toString());
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof BigDecimal))) {
                AmountPaidByPoints = ((BigDecimal)localObject2);
            }
        }
        if (localObject.o("Currency")) {
            Object localObject2 = localObject.k("Currency");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    Currency = j.toString();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof String))) {
                Currency = ((String)localObject2);
            }
        }
        if (localObject.o("PaymentMethod")) {
            Object localObject2 = localObject.k("PaymentMethod");
            // The element is passed to the envelope even when it is null, and the envelope decides
            // the result.
            this.PaymentMethod = ((PaymentMethodData)paramExtendedSoapSerializationEnvelope.get(localObject2, PaymentMethodData.class));
        }
        if (localObject.o("TransactionReference")) {
            Object localObject2 = localObject.k("TransactionReference");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    TransactionReference = j.toString();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof String))) {
                TransactionReference = ((String)localObject2);
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    @Override
    public PaymentCard clone() throws CloneNotSupportedException {
        PaymentCard clone = (PaymentCard) super.clone();
        if(this.PaymentMethod != null) {
            clone.PaymentMethod = this.PaymentMethod.clone();
        }
        return clone;
    }
}
