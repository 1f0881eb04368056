// Stand-in for Braintree's GooglePayIsReadyToPayCallback (the Braintree SDK is not served).
package com.braintreepayments.api;

public interface GooglePayIsReadyToPayCallback {
    void onResult(boolean isReadyToPay, Exception error);
}
