package callbacks;

import android.widget.Toast;

import au.com.lannelio.activity.flights.ConfirmationCallbacks;
import au.com.lannelio.activity.flights.FareFirstResultsListFragment;
import au.com.lannelio.activity.flights.FooterCtaHolder;
import au.com.lannelio.activity.hotels.HotelFilterFragment;
import au.com.lannelio.activity.hotels.HotelResultsActivity;
import au.com.lannelio.ui.animation.AnimationUtils;
import exceptions.SelectionException;
import flightsearch.FlightFareSelection;
import flightsearch.FlightSearch;

/** The end of a panel's closing and the results lists' call to action, one case per selector (compiler-merged lambdas). */
public class FlightPairListener implements AnimationUtils.RevealCallback, Runnable, FooterCtaHolder.Listener {
    public final Object fragment;
    public final Object target;
    public final int selector;

    public FlightPairListener(Object fragment, int selector) {
        this.fragment = fragment;
        this.target = fragment;
        this.selector = selector;
    }

    @Override
    public void onComplete() {
        run();
    }

    @Override
    public void run() {
        switch (selector) {
            case 3: { // HotelFilterFragment.closeWithReveal: the panel goes (off the back stack) and the results follow the filter
                HotelFilterFragment f = (HotelFilterFragment) fragment;
                if (!f.isAdded()) {
                    return;
                }
                HotelResultsActivity activity = (HotelResultsActivity) f.getActivity();
                activity.filter = f.filter;
                f.getParentFragmentManager().popBackStack();
                activity.reloadIfChanged();
                break;
            }
        }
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
                        // each leg's pick under a token of its own, as a flight-first pick (LegSelection): the cart's quote names it
                        selection.setSelectionToken(java.util.UUID.randomUUID().toString());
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
