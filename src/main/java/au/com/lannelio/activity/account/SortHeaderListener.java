/*
 * When a first-results list's filter banner is tapped, this opens the flight filter for the leg
 * that list shows. Every other selector does nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.flights.FlightFirstResultsListFragment;
import au.com.lannelio.activity.flights.ResultsActivityHost;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public final class SortHeaderListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public SortHeaderListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // FlightFirstResultsListFragment filter banner: the leg's filter opens
                // The hosting activity must implement ResultsActivityHost. It receives the leg
                // index, that search's filter and the tapped view, so the filter opens for the
                // right leg.
                FlightFirstResultsListFragment fragment = (FlightFirstResultsListFragment) target;
                ((ResultsActivityHost) fragment.getActivity()).showFlightFilter(fragment.legIndex, fragment.search.filter, view);
                break;
            }
            default:
                break;
        }
    }
}
