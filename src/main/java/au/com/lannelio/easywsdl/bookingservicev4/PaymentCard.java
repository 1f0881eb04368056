/*
 * Represents one payment line of a booking: an amount, an optional points portion, a currency, a
 * payment method and a transaction reference. These are exposed to ksoap2 as five indexed
 * properties and rebuilt from a SoapObject by name. getProperty and getPropertyInfo must keep the
 * same index order, Amount through TransactionReference. equivalentCard compares two cards by
 * currency and method rather than by amount, and clone copies the card together with its own
 * payment method.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import util.ObjectUtils;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentCard extends AttributeContainer implements KvmSerializable, Serializable, Cloneable {

    /**
     * Starts at zero rather than null. A card built with the default constructor, or parsed
     * without an Amount element, still sends "0".
     */
    public BigDecimal Amount = BigDecimal.ZERO;
    public BigDecimal AmountPaidByPoints;
    public String Currency;
    public PaymentMethodData PaymentMethod;
    public String TransactionReference;

    public PaymentCard() {
    }

    /**
     * Amount and TransactionReference never take part, so two cards that differ only in amount
     * count as equivalent. A null other gives false.
     */
    public boolean equivalentCard(PaymentCard other) {
        if (other == null) return false;
        if (!(ObjectUtils.equals(this.Currency, other.Currency)))
            return false;
        if (!(ObjectUtils.equals(this.PaymentMethod, other.PaymentMethod)))
            return false;

        // The points amount is only compared for Axpp payments
        boolean isAxppPoints = (this.PaymentMethod instanceof AxppPaymentData);
        // Whether points are compared depends only on this card's method type. Calling it the
        // other way round can give a different answer when only one side is Axpp.
        if (isAxppPoints) {
            if (!ObjectUtils.equals(this.AmountPaidByPoints, other.AmountPaidByPoints))
                return false;
        }

        return true;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo pi) {
        // Amounts are declared as strings because getProperty sends BigDecimal.toString(); for
        // example 12.50 goes out as "12.50".
        if (index == 0) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "Amount";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == 1) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "AmountPaidByPoints";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == 2) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "Currency";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == 3) {
            // Declared as the base type, while getProperty returns the actual subclass instance.
            pi.type = PaymentMethodData.class;
            pi.name = "PaymentMethod";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == 4) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "TransactionReference";
            pi.namespace = "urn:lannelio.com.au";
        }
    }

    public void setInnerText(String arg0) {
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public Object getProperty(int ind) {
        if (ind == 0)
            return this.Amount != null ? this.Amount.toString() : SoapPrimitive.NullSkip;
        if (ind == 1) {
            return this.AmountPaidByPoints != null ? this.AmountPaidByPoints.toString() : SoapPrimitive.NullSkip;
        }
        if (ind == 2) {
            // Currency and PaymentMethod use SoapPrimitive.NullNilElement when null, while the other fields use
            // SoapPrimitive.NullSkip.
            return this.Currency == null ? SoapPrimitive.NullNilElement : this.Currency;
        }
        if (ind == 3) {
            return this.PaymentMethod == null ? SoapPrimitive.NullNilElement : this.PaymentMethod;
        }
        if (ind == 4) {
            return this.TransactionReference == null ? SoapPrimitive.NullSkip : this.TransactionReference;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * Does not pass the SoapObject to a base constructor. A null object leaves Amount at zero and
     * the other fields null, and a non-null object that is not a SoapObject fails the cast.
     */
    public PaymentCard(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if(paramObject == null) {
            return;
        }

        SoapObject localObject = (SoapObject)paramObject;
        // Amounts are parsed with new BigDecimal. On text that is not a decimal number it throws
        // NumberFormatException, which aborts the whole constructor.
        if (localObject.hasProperty("Amount")) {
            Object localObject2 = localObject.getProperty("Amount");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    Amount = new BigDecimal(j.toString());
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof BigDecimal))) {
                Amount = ((BigDecimal)localObject2);
            }
        }
        if (localObject.hasProperty("AmountPaidByPoints")) {
            Object localObject2 = localObject.getProperty("AmountPaidByPoints");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    AmountPaidByPoints = new BigDecimal(j.toString());
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof BigDecimal))) {
                AmountPaidByPoints = ((BigDecimal)localObject2);
            }
        }
        if (localObject.hasProperty("Currency")) {
            Object localObject2 = localObject.getProperty("Currency");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    Currency = j.toString();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof String))) {
                Currency = ((String)localObject2);
            }
        }
        if (localObject.hasProperty("PaymentMethod")) {
            Object localObject2 = localObject.getProperty("PaymentMethod");
            // Unlike the other fields, the method is built by the envelope, which is asked for a
            // PaymentMethodData. Whatever it returns is stored, including null.
            this.PaymentMethod = ((PaymentMethodData)paramExtendedSoapSerializationEnvelope.get(localObject2, PaymentMethodData.class));
        }
        if (localObject.hasProperty("TransactionReference")) {
            Object localObject2 = localObject.getProperty("TransactionReference");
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
        // super.clone() shares every field. BigDecimal and String are immutable, so sharing them
        // is harmless. The payment method is mutable, so the clone gets its own copy and changes
        // to it do not reach this card.
        PaymentCard clone = (PaymentCard) super.clone();
        if(this.PaymentMethod != null) {
            clone.PaymentMethod = this.PaymentMethod.clone();
        }
        return clone;
    }
}
