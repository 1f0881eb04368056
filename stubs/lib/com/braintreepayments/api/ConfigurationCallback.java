// Stand-in for Braintree's ConfigurationCallback (the Braintree SDK is not served): the answer to a configuration request.
package com.braintreepayments.api;

public interface ConfigurationCallback {
    void onResult(Configuration configuration, Exception error);
}
