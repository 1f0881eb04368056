// Stand-in for Braintree's BraintreeClient (the Braintree SDK is not served): fetches the client token from the app's provider (or holds the one given) and reads its configuration.
package com.braintreepayments.api;

import android.content.Context;

public class BraintreeClient {
    private final Context context;
    private final ClientTokenProvider clientTokenProvider;
    private final String authorization;
    /** the configuration once read; a client token provider's answer sets it */
    public Configuration configuration;

    public BraintreeClient(Context context, ClientTokenProvider clientTokenProvider) {
        this.context = context;
        this.clientTokenProvider = clientTokenProvider;
        this.authorization = null;
    }

    public BraintreeClient(Context context, String authorization) {
        this.context = context;
        this.clientTokenProvider = null;
        this.authorization = authorization;
    }

    public Context getContext() {
        return context;
    }

    /** asks the provider for the client token (or answers with the one given); a missing or empty one is an error */
    public void getClientToken(ClientTokenCallback callback) {
        ClientTokenCallback checked = new ClientTokenCallback() {
            @Override
            public void onSuccess(String clientToken) {
                if (clientToken == null || clientToken.isEmpty()) {
                    callback.onFailure(new IllegalStateException("Braintree client token is empty"));
                } else {
                    callback.onSuccess(clientToken);
                }
            }

            @Override
            public void onFailure(Exception error) {
                callback.onFailure(error);
            }
        };
        if (clientTokenProvider != null) {
            clientTokenProvider.getClientToken(checked);
        } else {
            checked.onSuccess(authorization);
        }
    }

    /** the configuration the client token carries, read once */
    public void getConfiguration(ConfigurationCallback callback) {
        if (configuration != null) {
            callback.onResult(configuration, null);
        } else {
            getClientToken(new ConfigurationRequest(this, callback));
        }
    }
}
