/*
 * Handles a click by a selector fixed at construction. Selector 2 takes the target as the flight
 * results adapter and finishes the activity hosting its fragment. Any other selector does nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.flights.FlightResultsListFragment;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public IndexedClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 2: // FlightResultsListFragment no-flights cell: back to the search form
                ((FlightResultsListFragment.ResultsAdapter) target).getFragment().getActivity().finish();
                break;
            default:
                break;
        }
    }
}
