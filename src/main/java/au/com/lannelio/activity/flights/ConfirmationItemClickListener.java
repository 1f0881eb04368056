package au.com.lannelio.activity.flights;

import k5.FingerprintCollector;

/** FlightConfirmationActivity's device fingerprint: once collected for its GUID it is not sent again. */
public final class ConfirmationItemClickListener implements FingerprintCollector.Callback {
    public final FlightConfirmationActivity activity;

    public ConfirmationItemClickListener(FlightConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollected(String sessionId) {
        if (sessionId.equals(activity.fingerprintGuid)) {
            activity.deviceCollectorSent = true;
        }
    }
}
