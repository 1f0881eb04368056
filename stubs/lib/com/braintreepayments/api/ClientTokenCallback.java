// Stand-in for Braintree's ClientTokenCallback (the Braintree SDK is not served): answers a client token request.
package com.braintreepayments.api;

public interface ClientTokenCallback {
    void onSuccess(String clientToken);

    void onFailure(Exception error);
}
