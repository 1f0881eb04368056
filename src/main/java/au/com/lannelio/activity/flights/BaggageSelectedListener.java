/*
 * Records a passenger's chosen carry-on or checked baggage option as its BaggageKey on the
 * PassengerBaggagePair; one listener is made per spinner, and isCarryOn tells which of the two
 * codes it sets.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.easywsdl.bookingservicev4.BaggageOption;
import au.com.lannelio.models.flights.PassengerBaggagePair;

/**
 * A passenger's carry-on or checked baggage spinner: the chosen option's key is kept for the
 * passenger (only where the row is enabled).
 */
public final class BaggageSelectedListener implements AdapterView.OnItemSelectedListener {
    private final AncillarySelectionFragment.AncillaryAdapter adapter;
    private final boolean enabled;
    private final PassengerBaggagePair passenger;
    private final boolean isCarryOn;

    public BaggageSelectedListener(AncillarySelectionFragment.AncillaryAdapter adapter, boolean enabled, PassengerBaggagePair passenger, boolean isCarryOn) {
        this.adapter = adapter;
        this.enabled = enabled;
        this.passenger = passenger;
        this.isCarryOn = isCarryOn;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Android also calls this when a spinner first shows its selection, so a disabled row's
        // spinner leaves the passenger's code untouched.
        if (enabled) {
            // The spinner's items must be BaggageOption values.
            passenger.setBaggageCode(isCarryOn, ((BaggageOption) parent.getItemAtPosition(position)).BaggageKey);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
