// Stand-in for Braintree's ClientTokenProvider (the Braintree SDK is not served): the app's source of client tokens.
package com.braintreepayments.api;

public interface ClientTokenProvider {
    void getClientToken(ClientTokenCallback callback);
}
