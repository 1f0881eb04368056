// Stand-in for Braintree's GooglePayListener (the Braintree SDK is not served): the result of a Google Pay payment.
package com.braintreepayments.api;

public interface GooglePayListener {
    void onGooglePaySuccess(PaymentMethodNonce paymentMethodNonce);

    void onGooglePayFailure(Exception error);
}
