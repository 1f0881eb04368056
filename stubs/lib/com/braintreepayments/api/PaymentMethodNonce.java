// Stand-in for Braintree's PaymentMethodNonce (the Braintree SDK is not served): the nonce string.
package com.braintreepayments.api;

public abstract class PaymentMethodNonce {
    private final String string;
    private final boolean isDefault;

    protected PaymentMethodNonce(String string, boolean isDefault) {
        this.string = string;
        this.isDefault = isDefault;
    }

    public String getString() {
        return string;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
