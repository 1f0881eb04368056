// Stand-in for Braintree's GooglePayCardNonce (the Braintree SDK is not served): a Google Pay card's nonce and display data.
package com.braintreepayments.api;

public class GooglePayCardNonce extends PaymentMethodNonce {
    private final String cardType;
    private final String lastTwo;
    private final String lastFour;
    private final String email;

    public GooglePayCardNonce(String cardType, String lastTwo, String lastFour, String email, String nonce, boolean isDefault) {
        super(nonce, isDefault);
        this.cardType = cardType;
        this.lastTwo = lastTwo;
        this.lastFour = lastFour;
        this.email = email;
    }

    public String getCardType() {
        return cardType;
    }

    public String getLastTwo() {
        return lastTwo;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getEmail() {
        return email;
    }
}
