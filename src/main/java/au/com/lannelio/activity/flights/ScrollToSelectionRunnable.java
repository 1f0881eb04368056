/*
 * Scrolls a results list to its selected row, with the case chosen by selector. Selector 0
 * smooth-scrolls a FareFirstResultsListFragment's list to its fare adapter's selected position.
 * Selector 1 smooth-scrolls a PackageFlightFirstResultsListFragment's list so the adapter's
 * selected group lands at the top. Case 0 reads everything from the target fragment, while case 1
 * needs the adapter and layout manager passed to the constructor. Any other selector does nothing.
 */
package au.com.lannelio.activity.flights;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;

/**
 * Compiler-merged scroll actions, one case per selector.
 */
public class ScrollToSelectionRunnable implements Runnable {
    public final Object target;
    public final int selector;
    public final PackageFlightFirstResultsListFragment.ResultsAdapter adapter;
    public final LinearLayoutManager layoutManager;

    /**
     * Leaves the adapter and layout manager null, so it suits only selector 0, because case 1
     * dereferences both.
     */
    public ScrollToSelectionRunnable(Object target, int selector) {
        this(target, null, null, selector);
    }

    public ScrollToSelectionRunnable(Object target, PackageFlightFirstResultsListFragment.ResultsAdapter adapter,
                                     LinearLayoutManager layoutManager, int selector) {
        this.target = target;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: { // FareFirstResultsListFragment.selectFare: the chosen fare scrolls into view
                FareFirstResultsListFragment fragment = (FareFirstResultsListFragment) target;
                if (fragment.recyclerView == null || fragment.getFareAdapter() == null) return;
                int position = fragment.getFareAdapter().selectedPosition;
                // A position of -1 means nothing is selected, so no scroll starts.
                if (position > -1) fragment.recyclerView.smoothScrollToPosition(position);
                break;
            }
            case 1: { // PackageFlightFirstResultsListFragment.selectFlightGroup: the opened group, too tall to fit, scrolls to the top
                PackageFlightFirstResultsListFragment fragment = (PackageFlightFirstResultsListFragment) target;
                if (fragment.resultsList == null || adapter.selectedPosition < 0) return;
                // SNAP_TO_START puts the target row's top edge at the top of the list, instead of
                // the nearest-edge alignment the default scroller uses, so a tall opened group is
                // shown from its start.
                LinearSmoothScroller scroller = new LinearSmoothScroller(fragment.resultsList.getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
                scroller.setTargetPosition(adapter.selectedPosition);
                // The layout manager must be the one attached to resultsList, since it is the one
                // that runs the scroller.
                layoutManager.startSmoothScroll(scroller);
                break;
            }
            default:
                break;
        }
    }
}
