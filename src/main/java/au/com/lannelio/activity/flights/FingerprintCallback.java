package au.com.lannelio.activity.flights;

import k5.FingerprintCollector;

/**
 * Device fingerprint collections, one case per selector (compiler-merged lambdas).
 */
public final class FingerprintCallback implements FingerprintCollector.Callback {
    private final Object target;
    private final int selector;

    public FingerprintCallback(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onCollected(String sessionId) {
        if (selector == 1) {
            // FlightCheckoutActivity: once collected for the current GUID it is not sent again
            FlightCheckoutActivity activity = (FlightCheckoutActivity) target;
            if (sessionId.equals(activity.fingerprintGuid)) {
                activity.deviceCollectorSent = true;
            }
        }
    }
}
