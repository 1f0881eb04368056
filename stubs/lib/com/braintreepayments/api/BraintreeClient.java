// Stand-in for Braintree's BraintreeClient (the Braintree SDK is not served): holds the authorization and its configuration.
package com.braintreepayments.api;

import android.content.Context;

public class BraintreeClient {
    public final Context context;
    private final String authorization;
    private final ClientTokenProvider clientTokenProvider;
    /** the configuration once read; a client token provider's answer sets it */
    public Configuration configuration;

    public BraintreeClient(Context context, String authorization) {
        this.context = context.getApplicationContext();
        this.authorization = authorization;
        this.clientTokenProvider = null;
    }

    public BraintreeClient(Context context, ClientTokenProvider clientTokenProvider) {
        this.context = context.getApplicationContext();
        this.authorization = null;
        this.clientTokenProvider = clientTokenProvider;
    }

    public void getConfiguration(ConfigurationCallback callback) {
        if (configuration != null) {
            callback.onResult(configuration, null);
        } else if (clientTokenProvider != null) {
            clientTokenProvider.getClientToken(new ConfigurationRequest(this, callback));
        } else {
            try {
                configuration = Configuration.fromJson(authorization);
                callback.onResult(configuration, null);
            } catch (Exception e) {
                callback.onResult(null, e);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /** asks the provider for the client token; a missing or empty one is an error */
    public void getClientToken(final ClientTokenCallback callback) {
        clientTokenProvider.getClientToken(new ClientTokenCallback() {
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
        });
    }
}
