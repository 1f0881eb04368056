package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * Compiler-merged click lambdas of the results lists, one case per selector.
 */
public class FilterClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FilterClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 2: { // FlightFirstResultsListFragment "new search": the search form opens on this search's request
                FlightFirstResultsListFragment fragment = (FlightFirstResultsListFragment) target;
                ((ResultsScreenCallbacks) fragment.getActivity()).openFlightSearch(fragment.search.request);
                break;
            }
            default:
                break;
        }
    }
}
