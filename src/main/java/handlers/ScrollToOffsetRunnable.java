package handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import au.com.lannelio.activity.flights.FlightFirstResultsListFragment;

/**
 * Compiler-merged scroll actions, one case per selector.
 */
public class ScrollToOffsetRunnable implements Runnable {
    public final FlightFirstResultsListFragment fragment;
    public final FlightFirstResultsListFragment.ResultsAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final int selector;

    public ScrollToOffsetRunnable(FlightFirstResultsListFragment fragment, FlightFirstResultsListFragment.ResultsAdapter adapter, LinearLayoutManager layoutManager, int selector) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 1: // the chosen group's footer would be below the list: the list scrolls to show it
                if (adapter.selectedPosition > -1) fragment.resultsList.smoothScrollToPosition(adapter.selectedPosition + 2);
                break;
            default:
                break;
        }
    }
}
