package au.com.lannelio.activity.packages;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.R;

/** Backing out of the package search's first screen (the form or the first picker) closes the search. */
public class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final PackageSearchActivity activity;

    public BackStackListener(PackageSearchActivity activity) {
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
