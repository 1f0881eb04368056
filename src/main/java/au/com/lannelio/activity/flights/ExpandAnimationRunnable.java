/*
 * Run after a delay, it scrolls a fare list according to a selector; for 0 it smooth-scrolls to
 * the row just below the adapter's selected fare, and other selectors do nothing.
 */
package au.com.lannelio.activity.flights;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Compiler-merged scroll actions, one case per selector.
 */
public class ExpandAnimationRunnable implements Runnable {
    public final FareFirstResultsListFragment fragment;
    public final FareFirstResultsListFragment.FareAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final int selector;

    public ExpandAnimationRunnable(FareFirstResultsListFragment fragment, FareFirstResultsListFragment.FareAdapter adapter, LinearLayoutManager layoutManager, int selector) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: // a fare opened: its flights below it scroll into view
                // A selected position of -1 means no fare is open, so nothing scrolls; with the
                // fare at position 3 open, position 4, the row right after it, scrolls into view.
                if (adapter.selectedPosition > -1) fragment.recyclerView.smoothScrollToPosition(adapter.selectedPosition + 1);
                break;
            default:
                break;
        }
    }
}
