/*
 * Handles a click on a fare row. With selector 1, the clicked fare's id becomes the fragment's
 * current selection, the fare list redraws, and the fragment refreshes its selection. Other
 * selectors ignore the click.
 */
package handlers;

import android.view.View;

import au.com.lannelio.activity.flights.FlightFirstResultsListFragment;
import au.com.lannelio.models.flights.jsonapi.Fare;

/**
 * Compiler-merged click lambdas on fare rows, one case per selector.
 */
public final class FareClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final Object value;

    public FareClickListener(int selector, Object target, Object value) {
        this.selector = selector;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // FlightFirstResultsListFragment fare row: the fare is picked for the chosen group
                FlightFirstResultsListFragment.FareListAdapter adapter = (FlightFirstResultsListFragment.FareListAdapter) target;
                FlightFirstResultsListFragment fragment = adapter.getFragment();
                // value must be the Fare bound to the row when the listener was built, and only
                // its id is stored.
                fragment.currentSelection.fareId = ((Fare) value).getFareId();
                adapter.notifyDataSetChanged();
                fragment.refreshSelection();
                break;
            }
            default:
                break;
        }
    }
}
