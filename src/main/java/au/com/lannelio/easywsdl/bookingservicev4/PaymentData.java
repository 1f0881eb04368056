/*
 * Carries the payment part of a booking: the list of payment cards, the customer discounts and the
 * client IP address. These are serialized by ksoap2 as three indexed properties and rebuilt from a
 * SoapObject by name. validate checks that payment is complete, collecting user-facing messages
 * from this class and from each card's payment method, and rejects mixing vouchers with PayPal.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.Enums;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentData extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Both lists start empty rather than null, so validate on a default instance sees an empty
     * Cards and reports incomplete payment.
     */
    public ArrayOfPaymentCard Cards = new ArrayOfPaymentCard();
    public ArrayOfCustomerDiscountData CustomerDiscounts = new ArrayOfCustomerDiscountData();
    public String ClientIPAddress;

    public PaymentData() {
    }


    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public Object getProperty(int arg0) {
        // A null Cards is sent as a nil element, while a null IP address or discount list is left
        // out.
        if (arg0 == 0)
            return this.Cards == null ? SoapPrimitive.NullNilElement : this.Cards;
        if (arg0 == 1) {
            return this.ClientIPAddress == null ? SoapPrimitive.NullSkip : this.ClientIPAddress;
        }
        if (arg0 == 2) {
            return this.CustomerDiscounts == null ? SoapPrimitive.NullSkip : this.CustomerDiscounts;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }


    @Override
    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo pi) {
        if (index == 0) {
            pi.type = PropertyInfo.VECTOR_CLASS;
            pi.name = "Cards";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == 1) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "ClientIPAddress";
            pi.namespace = "urn:lannelio.com.au";
        }
        if (index == 2) {
            pi.type = PropertyInfo.VECTOR_CLASS;
            pi.name = "CustomerDiscounts";
            pi.namespace = "urn:lannelio.com.au";
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String arg0) {
        // Do nothing
    }

    public PaymentData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if(paramObject == null) {
            return;
        }

        SoapObject localObject = (SoapObject)paramObject;
        Object localObject2;
        if (localObject.hasProperty("Cards")) {
            localObject2 = localObject.getProperty("Cards");
            // Each list is replaced only when its element is present. Otherwise the empty list
            // from the field initializer stays.
            this.Cards = new ArrayOfPaymentCard(localObject2, paramExtendedSoapSerializationEnvelope);
        }
        if (localObject.hasProperty("ClientIPAddress")) {
            localObject2 = localObject.getProperty("ClientIPAddress");
            if ((localObject2 != null) && (localObject2.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if (j.toString() != null) {
                    this.ClientIPAddress = j.toString();
                }
            } else if ((localObject2 != null) && ((localObject2 instanceof String))) {
                this.ClientIPAddress = ((String)localObject2);
            }
        }
        if (localObject.hasProperty("CustomerDiscounts")) {
            localObject2 = localObject.getProperty("CustomerDiscounts");
            this.CustomerDiscounts = new ArrayOfCustomerDiscountData(localObject2, paramExtendedSoapSerializationEnvelope);
        }
    }

    private static boolean isVoucherCard(PaymentCard paymentCard) {
        return paymentCard.PaymentMethod != null && paymentCard.PaymentMethod.getPaymentType() == Enums.PaymentType.Voucher;
    }

    private static boolean isPayPalCard(PaymentCard paymentCard) {
        // Matches PayPal exactly, so a method whose type is PayPalPayLater does not count.
        return paymentCard.PaymentMethod != null && paymentCard.PaymentMethod.getPaymentType() == Enums.PaymentType.PayPal;
    }

    public List<String> validate() {
        List<String> resultLines = new ArrayList<>();
        if(this.Cards == null || Cards.size() == 0) {
            // Needs the application context to be available to load the string resource.
            resultLines.add(AppContext.getContext().getString(R.string.checkout_buy_incomplete_payment));
        } else {
            for(PaymentCard card : this.Cards) {
                // A card with no method adds the same incomplete-payment message, so two such
                // cards give two identical lines.
                if(card.PaymentMethod == null) {
                    resultLines.add(AppContext.getContext().getString(R.string.checkout_buy_incomplete_payment));
                } else {
                    // A missing amount is reported, but the method is still validated.
                    if(card.Amount == null) {
                        resultLines.add("Invalid total amount");
                    }

                    // This calls the no-argument validate, so for PayPal the nonce is not required
                    // at this step.
                    List<String> methodLines = card.PaymentMethod.validate();
                    resultLines.addAll(methodLines);
                }
            }

            // Checked once after the loop, so at most one combination message is added however
            // many cards there are.
            if (CollectionUtils.any(Cards, PaymentData::isVoucherCard)
                    && CollectionUtils.any(Cards, PaymentData::isPayPalCard)) {
                resultLines.add("Sorry, you cannot combine gift cards with PayPal payment methods");
            }
        }
        return resultLines;
    }
}
