package au.com.lannelio.activity.flights;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Compiler-merged scroll actions, one case per selector.
 */
public class ScrollToTopRunnable implements Runnable {
    public final FlightFirstResultsListFragment fragment;
    public final FlightFirstResultsListFragment.ResultsAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final int selector;

    public ScrollToTopRunnable(FlightFirstResultsListFragment fragment, FlightFirstResultsListFragment.ResultsAdapter adapter, LinearLayoutManager layoutManager, int selector) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: // the chosen group and its fares don't fit: the group goes to the top
                if (adapter.selectedPosition > -1) layoutManager.scrollToPositionWithOffset(adapter.selectedPosition, 0);
                break;
            default:
                break;
        }
    }
}
