package au.com.lannelio.activity.flights;

import au.com.lannelio.activity.CountdownController;

/**
 * Each countdown tick of the checkout: the ticking goes on while the checkout form is active.
 */
public final class CountdownStateListener implements CountdownController.VisibilityCheck {
    private final FlightCheckoutActivity activity;

    public CountdownStateListener(FlightCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isVisible() {
        return activity.isCheckoutActive();
    }
}
