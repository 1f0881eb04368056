// Stand-in for Braintree's ClientTokenProvider (the Braintree SDK is not served): supplies client tokens on request.
package com.braintreepayments.api;

public interface ClientTokenProvider {
    void getClientToken(ClientTokenCallback callback);
}
