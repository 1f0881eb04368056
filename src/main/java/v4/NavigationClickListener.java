/*
 * Shows the bookings cancellation information at most once per preferences store. The first run
 * that finds the activity usable stores the current time under a fixed key and then shows the
 * dialog; any later run sees that nonzero time and returns.
 */
package v4;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;

/** My bookings' first visit: the cancellation information is shown once, and the time it was shown is kept. */
public final class NavigationClickListener implements Runnable {
    public final BaseActivity activity;
    public final View anchor;
    public final SharedPreferences prefs;

    public NavigationClickListener(BaseActivity activity, View anchor, SharedPreferences prefs) {
        this.activity = activity;
        this.anchor = anchor;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        // The default of 0 stands for a missing key, so "never shown". An unavailable activity
        // returns before the key is written, which leaves the dialog for a later run.
        if (activity.isActivityUnavailable() || prefs.getLong("bookings.cancellationInfoPopupShown", 0) != 0) {
            return;
        }
        // The key is written before the dialog opens, so a run right after this one already finds
        // a nonzero time.
        prefs.edit().putLong("bookings.cancellationInfoPopupShown", System.currentTimeMillis()).apply();
        new AlertDialog.Builder(activity).setMessage(R.string.bookings_cancellation_info)
                .setPositiveButton(R.string.ok, null).show();
    }
}
