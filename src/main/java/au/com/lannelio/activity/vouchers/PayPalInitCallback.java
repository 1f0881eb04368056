package au.com.lannelio.activity.vouchers;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.checkout.BraintreeInitResponse;

/**
 * A PayPal payment once the Braintree set-up is known: the app has no PayPal client, so the
 * payment cannot be approved and the checkout says so (the customer picks another method).
 */
public final class PayPalInitCallback {
    public final VoucherCheckoutFragment fragment;
    public final Enums.PaymentType paymentType;

    public PayPalInitCallback(VoucherCheckoutFragment fragment, Enums.PaymentType paymentType) {
        this.fragment = fragment;
        this.paymentType = paymentType;
    }

    public void apply(BraintreeInitResponse init) {
        fragment.braintreeInit = init;
        if (fragment.isAdded()) {
            VoucherActions.paymentFailed(fragment, fragment.getString(R.string.voucher_paypal_unavailable, paymentType.toStringHR()));
        }
    }
}
