/*
 * Runs after the package filter panel closes (selector 2). If the filter's selection string
 * differs from the one stored in its arguments, it stores the new string, reloads the matching
 * results and notifies both observables. On a single-pane layout it then pops the panel and hides
 * its container.
 */
package callbacks;

import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.activity.packages.PackageFilterFragment;
import au.com.lannelio.activity.packages.PackageResultsActivity;
import au.com.lannelio.models.packages.PackageSearch;

import java.util.Objects;

/**
 * Runnables, one case per selector (compiler-merged lambdas).
 */
public final class RevealEndRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public RevealEndRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 2: // PackageFilterFragment closed: a changed selection loads the results again, the panel goes (single pane)
                closeFilter((PackageFilterFragment) target);
                break;
            default:
                break;
        }
    }

    private static void closeFilter(PackageFilterFragment fragment) {
        if (!(fragment.getActivity() instanceof PackageResultsActivity)) {
            return;
        }
        PackageResultsActivity activity = (PackageResultsActivity) fragment.getActivity();
        PackageSearch search = activity.getSearch();
        // The stored string is the baseline of the last load, and it is overwritten below, so
        // closing again without edits reloads nothing; a null search also skips the reload.
        String original = fragment.getArguments().getString("originalSelectionStr");
        if (search != null && !Objects.equals(original, fragment.getActiveFilter().makeSelectionString())) {
            fragment.getArguments().putString("originalSelectionStr", fragment.getActiveFilter().makeSelectionString());
            // Hotel filter mode clears hotels and calls loadHotelResults(1); a silo search clears
            // flights and calls loadFareFirstFlights(1); otherwise only the filtered leg is
            // reloaded.
            if (!fragment.flightFilterMode) {
                search.clearHotels();
                activity.loadHotelResults(1);
            } else if (search.isSilo()) {
                search.clearFlights();
                activity.loadFareFirstFlights(1);
            } else {
                activity.loadFlightFirstResults(fragment.legIndex);
            }
            activity.filterObservable.notifyChanged();
            activity.resultsObservable.notifyChanged();
        }
        // In two-pane layouts the panel stays visible; isAdded keeps the pop from running for a
        // fragment that is already detached.
        if (!activity.isTwoPane()) {
            if (fragment.isAdded()) {
                activity.getSupportFragmentManager().popBackStack();
            }
            activity.findViewById(R.id.fragment_container_filter).setVisibility(View.GONE);
        }
    }
}
