/*
 * For selector 2, smooth-scrolls a PackageFlightFirstResultsListFragment's results list to a row
 * below the adapter's selected position; other selectors do nothing. The position and item count
 * are read when run, not when built, so a posted run sees the adapter's state at that moment.
 */
package v4;

import androidx.recyclerview.widget.LinearLayoutManager;

import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;

/**
 * Scrolls, one case per selector (compiler-merged lambdas).
 */
public final class ScrollOffsetRunnable implements Runnable {
    public final Object target;
    public final PackageFlightFirstResultsListFragment.ResultsAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final int selector;

    public ScrollOffsetRunnable(Object target, PackageFlightFirstResultsListFragment.ResultsAdapter adapter,
                                LinearLayoutManager layoutManager, int selector) {
        this.target = target;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 2: // PackageFlightFirstResultsListFragment.selectFlightGroup: the opened group's fares and button scroll into view
                PackageFlightFirstResultsListFragment fragment = (PackageFlightFirstResultsListFragment) target;
                // A selectedPosition of -1 means no group is open, and a null list means there is
                // no view, so nothing scrolls in either case.
                if (fragment.resultsList != null && adapter.selectedPosition > -1) {
                    // The target is two rows past the selection, capped at the last item. With 7
                    // items and selection 5 this gives min(7, 6) = 6; with 10 items and selection
                    // 2 it gives 4.
                    fragment.resultsList.smoothScrollToPosition(Math.min(adapter.selectedPosition + 2, adapter.getItemCount() - 1));
                }
                break;
            default:
                break;
        }
    }
}
