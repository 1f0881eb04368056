package au.com.lannelio.activity.flights;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.application.AppSession;

import flightsearch.FlightSearch;

/**
 * A flight leg's delete button on the trip review: after a confirmation the leg's fare (or, where
 * legs go together, the whole search) leaves the trip and the trip is priced again.
 */
public final class RemoveLegHandler implements View.OnClickListener {
    public final FlightConfirmationFragment fragment;
    public final FlightSearch search;
    public final int legIndex;

    public RemoveLegHandler(FlightConfirmationFragment fragment, FlightSearch search, int legIndex) {
        this.fragment = fragment;
        this.search = search;
        this.legIndex = legIndex;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.delete_item_dialog_title)
                .setMessage(R.string.delete_flight_button)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (search.canRemoveLegsIndependently()) {
                        search.clearFlightFareSelection(legIndex);
                    } else {
                        AppSession.instance.flights.clearSearch(search.getAppSearchID());
                    }
                    handlers.RemoveItemHandler.requote(fragment);
                })
                .show();
    }
}
