package au.com.lannelio.activity.flights;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.R;

/**
 * Backing out of the search's first screen (the form or the first airport picker) closes the search.
 * Checked once the screen's own pending transactions have run: picking the destination pops both
 * pickers and then shows the form.
 */
public class FlightSearchBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final FlightSearchActivity activity;

    public FlightSearchBackStackListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        new Handler(Looper.getMainLooper()).post(this::closeIfEmpty);
    }

    private void closeIfEmpty() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getSupportFragmentManager().executePendingTransactions();
        if (activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            activity.finish();
        }
    }
}
