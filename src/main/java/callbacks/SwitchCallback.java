package callbacks;

import com.braintreepayments.api.GooglePayIsReadyToPayCallback;

import au.com.lannelio.models.checkout.PaymentHelper;
import common.NearestAirportCallback;

/**
 * Google Pay readiness answers, one case per selector (compiler-merged lambdas).
 */
public final class SwitchCallback implements GooglePayIsReadyToPayCallback {
    private final NearestAirportCallback<Boolean> onReady;
    private final int selector;

    public SwitchCallback(NearestAirportCallback<Boolean> onReady, int selector) {
        this.onReady = onReady;
        this.selector = selector;
    }

    @Override
    public void onResult(boolean isReadyToPay, Exception error) {
        if (selector == 11) {
            // PaymentHelper.isReadyToPay: the answer goes to the caller
            PaymentHelper.notifyReadyToPay(onReady, isReadyToPay, error);
        }
    }
}
