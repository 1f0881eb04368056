/*
 * Holds one voucher entered at checkout: the server's validation result together with the payment
 * card whose method carries the voucher data.
 */
package au.com.lannelio.models.checkout;

import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherData;
import au.com.lannelio.easywsdl.paymentservicev2.ValidateVoucherResponseData;

import java.io.Serializable;

public class VoucherItem implements Serializable {

    public ValidateVoucherResponseData validation;
    public PaymentCard paymentCard;

    /**
     * Returns the card's method only when it is VoucherData, otherwise null; paymentCard must be
     * set first or this throws.
     */
    public VoucherData getVoucherData() {
        if(paymentCard.PaymentMethod instanceof VoucherData)
            return (VoucherData)paymentCard.PaymentMethod;
        return null;
    }
}
