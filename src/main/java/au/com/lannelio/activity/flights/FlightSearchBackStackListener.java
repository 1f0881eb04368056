package au.com.lannelio.activity.flights;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.R;

/** Backing out of the search's first screen (the form or the first airport picker) closes the search. */
public class FlightSearchBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final FlightSearchActivity activity;

    public FlightSearchBackStackListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (!activity.isFinishing()
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            activity.finish();
        }
    }
}
