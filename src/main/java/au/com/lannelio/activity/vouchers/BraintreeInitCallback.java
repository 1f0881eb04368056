/*
 * Receives the asynchronous Braintree set-up answer for a voucher checkout. Both outcomes lower
 * the fragment's pendingRequests count. Success hands the response to the PayPalInitCallback;
 * error shows a failure message that names the payment type.
 */
package au.com.lannelio.activity.vouchers;

import au.com.lannelio.R;
import au.com.lannelio.models.checkout.BraintreeInitResponse;

import net.servicestack.client.AsyncResult;

/** The Braintree set-up for a PayPal payment: kept on the checkout, then the PayPal step goes on. */
public final class BraintreeInitCallback extends AsyncResult<BraintreeInitResponse> {
    public final VoucherCheckoutFragment fragment;
    public final String paymentTypeName;
    public final PayPalInitCallback next;

    public BraintreeInitCallback(VoucherCheckoutFragment fragment, String paymentTypeName, PayPalInitCallback next) {
        this.fragment = fragment;
        this.paymentTypeName = paymentTypeName;
        this.next = next;
    }

    @Override
    public void success(BraintreeInitResponse response) {
        // The counter drops first so it stays balanced on every path, even after the fragment has
        // left the screen.
        fragment.pendingRequests--;
        next.apply(response);
    }

    @Override
    public void error(Exception ex) {
        fragment.pendingRequests--;
        // getString needs an attached fragment, so the message is built only while the fragment is
        // added.
        if (fragment.isAdded()) {
            VoucherActions.paymentFailed(fragment, fragment.getString(R.string.voucher_paypal_unavailable, paymentTypeName));
        }
    }
}
