package callbacks;

import android.widget.Toast;

import au.com.lannelio.activity.flights.ConfirmationCallbacks;
import au.com.lannelio.activity.flights.FareFirstResultsListFragment;
import au.com.lannelio.activity.flights.FooterCtaHolder;
import exceptions.SelectionException;
import flightsearch.FlightFareSelection;
import flightsearch.FlightSearch;

/**
 * Compiler-merged listeners of the results lists' call to action, one case per selector.
 */
public class FlightPairListener implements FooterCtaHolder.Listener {
    public final Object target;
    public final int selector;

    public FlightPairListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onFareSelected(FooterCtaHolder holder) {
        switch (selector) {
            case 1: { // FareFirstResultsListFragment: the fare and its flights are chosen on every leg
                FareFirstResultsListFragment fragment = (FareFirstResultsListFragment) target;
                FlightSearch search = fragment.search;
                boolean changed = false;
                try {
                    for (FlightFareSelection selection : holder.selections) {
                        changed |= search.applySelection(selection);
                    }
                    ((ConfirmationCallbacks) fragment.getActivity()).onFlightSelected(search, search.getLegCount() - 1, changed);
                } catch (SelectionException e) {
                    Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }
}
