// Stand-in for the Braintree SDK's callback that turns a provided client token into its client's configuration (the SDK is not served).
package com.braintreepayments.api;

public class ConfigurationRequest implements ClientTokenCallback {
    public final BraintreeClient client;
    public final ConfigurationCallback callback;

    public ConfigurationRequest(BraintreeClient client, ConfigurationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String clientToken) {
        try {
            client.configuration = Configuration.fromJson(clientToken);
            callback.onResult(client.configuration, null);
        } catch (Exception e) {
            callback.onResult(null, e);
        }
    }

    @Override
    public void onFailure(Exception error) {
        callback.onResult(null, error);
    }
}
