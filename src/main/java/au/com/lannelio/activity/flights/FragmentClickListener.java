package au.com.lannelio.activity.flights;

import android.view.View;

import flightsearch.FlightFilter;

/**
 * Compiler-merged click lambdas of the flight results screens, one case per selector.
 */
public class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FragmentClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // FareFirstResultsListFragment sort bar: the tapped sort (by its view id) applies
                FareFirstResultsListFragment fragment = (FareFirstResultsListFragment) target;
                FlightFilter filter = fragment.getCurrentResults();
                if (filter != null && view.getId() != View.NO_ID) {
                    filter.sortBy = view.getId();
                    fragment.onResultsChanged(filter);
                }
                break;
            }
            case 2: // FlightFilterFragment's Done: the filter applies and the screen closes
                ((FlightFilterFragment) target).applyFilters();
                break;
            default:
                break;
        }
    }
}
