// Stand-in for Braintree's GooglePayClient (the Braintree SDK is not served): no Google Pay wallet on the device, so a payment is declined.
package com.braintreepayments.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class GooglePayClient {
    private final BraintreeClient braintreeClient;
    private GooglePayListener listener;

    public GooglePayClient(Fragment fragment, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public GooglePayClient(FragmentActivity activity, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void setListener(GooglePayListener listener) {
        this.listener = listener;
    }

    /** checks the client token; the device has no Google Pay wallet, so it is never ready */
    public void isReadyToPay(FragmentActivity activity, GooglePayIsReadyToPayCallback callback) {
        braintreeClient.getClientToken(new ClientTokenCallback() {
            @Override
            public void onSuccess(String clientToken) {
                callback.onResult(false, null);
            }

            @Override
            public void onFailure(Exception error) {
                callback.onResult(false, error);
            }
        });
    }

    /** checks the request and the client token, then reports the payment declined to the listener */
    public void requestPayment(FragmentActivity activity, GooglePayRequest request) {
        if (request.getTransactionInfo() == null) {
            notifyFailure(new IllegalArgumentException("TransactionInfo is required"));
            return;
        }
        braintreeClient.getClientToken(new ClientTokenCallback() {
            @Override
            public void onSuccess(String clientToken) {
                notifyFailure(new IllegalStateException("Google Pay payment declined"));
            }

            @Override
            public void onFailure(Exception error) {
                notifyFailure(error);
            }
        });
    }

    private void notifyFailure(Exception error) {
        if (listener != null) {
            listener.onGooglePayFailure(error);
        }
    }
}
