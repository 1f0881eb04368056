// Stand-in for Braintree's GooglePayClient (the Braintree SDK is not served): Google Pay is ready only where the configuration enables it.
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

public class GooglePayClient {
    private final BraintreeClient braintreeClient;

    public GooglePayClient(FragmentActivity activity, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void isReadyToPay(FragmentActivity activity, final GooglePayIsReadyToPayCallback callback) {
        braintreeClient.getConfiguration(new ConfigurationCallback() {
            @Override
            public void onResult(Configuration configuration, Exception error) {
                if (configuration == null) {
                    callback.onResult(false, error);
                } else {
                    callback.onResult(configuration.isGooglePayEnabled(), null);
                }
            }
        });
    }
}
