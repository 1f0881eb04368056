// Stand-in for Braintree's BraintreeClient (the Braintree SDK is not served): fetches the client token from the app's provider.
package com.braintreepayments.api;

import android.content.Context;

public class BraintreeClient {
    private final Context context;
    private final ClientTokenProvider clientTokenProvider;

    public BraintreeClient(Context context, ClientTokenProvider clientTokenProvider) {
        this.context = context;
        this.clientTokenProvider = clientTokenProvider;
    }

    public Context getContext() {
        return context;
    }

    /** asks the provider for the client token; a missing or empty one is an error */
    public void getClientToken(ClientTokenCallback callback) {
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
