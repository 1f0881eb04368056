// Stand-in for Braintree's GooglePayRequest (the Braintree SDK is not served): what a Google Pay payment asks for.
package com.braintreepayments.api;

import com.google.android.gms.wallet.TransactionInfo;

/**
 * Keeps only three settings; the library's request also takes email, phone, shipping and
 * payment-method options.
 */
public class GooglePayRequest {
    private TransactionInfo transactionInfo;
    private boolean billingAddressRequired;
    private String googleMerchantId;

    public void setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public void setBillingAddressRequired(boolean billingAddressRequired) {
        this.billingAddressRequired = billingAddressRequired;
    }

    public boolean isBillingAddressRequired() {
        return billingAddressRequired;
    }

    public void setGoogleMerchantId(String googleMerchantId) {
        this.googleMerchantId = googleMerchantId;
    }

    public String getGoogleMerchantId() {
        return googleMerchantId;
    }
}
