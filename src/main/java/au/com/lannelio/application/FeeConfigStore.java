package au.com.lannelio.application;

import androidx.lifecycle.MutableLiveData;

import config.PaymentFeeConfig;

/** The payment-fee texts, observed by the screens that show the fee disclaimer. */
public class FeeConfigStore extends MutableLiveData<PaymentFeeConfig> {
    public PaymentFeeConfig getPaymentFeeConfig() {
        return getValue();
    }
}
