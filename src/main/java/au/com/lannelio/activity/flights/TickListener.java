package au.com.lannelio.activity.flights;

import androidx.fragment.app.Fragment;

import au.com.lannelio.activity.CountdownController;

/**
 * Each countdown tick on the results screen: while its loading list is shown, that list's
 * countdown moves on, and the ticking goes on.
 */
public class TickListener implements CountdownController.VisibilityCheck {
    public final FlightResultsActivity activity;

    public TickListener(FlightResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isVisible() {
        Fragment fragment = activity.getCurrentFragment();
        if (fragment instanceof FlightResultsListFragment && fragment.getView() != null) {
            ((FlightResultsListFragment) fragment).updateCountdown(activity.getCountdownEndDate());
            return true;
        }
        return false;
    }
}
