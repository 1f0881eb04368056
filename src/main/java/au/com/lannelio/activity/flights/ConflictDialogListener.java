package au.com.lannelio.activity.flights;

import android.content.DialogInterface;

import flightsearch.FlightSearch;

/** "Yes" to a flight on the same day as one in the cart: the booking moves on to the next leg. */
public class ConflictDialogListener implements DialogInterface.OnClickListener {
    public final FlightResultsActivity activity;
    public final FlightSearch search;
    public final int legIndex;
    public final boolean priceChanged;

    public ConflictDialogListener(FlightResultsActivity activity, FlightSearch search, int legIndex, boolean priceChanged) {
        this.activity = activity;
        this.search = search;
        this.legIndex = legIndex;
        this.priceChanged = priceChanged;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.advanceToNextLeg(search, legIndex);
    }
}
