/*
 * Stores the meal picked in a passenger's spinner into the extras' meal table, one array per
 * flight with one slot per passenger.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.easywsdl.bookingservicev4.FlightAddon;

/**
 * A passenger's meal spinner: position 0 is "none selected" and clears the meal.
 */
public final class MealSelectedListener implements AdapterView.OnItemSelectedListener {
    private final AncillarySelectionFragment.AncillaryAdapter adapter;
    private final int flightIndex;
    private final int passengerIndex;

    public MealSelectedListener(AncillarySelectionFragment.AncillaryAdapter adapter, int flightIndex, int passengerIndex) {
        this.adapter = adapter;
        this.flightIndex = flightIndex;
        this.passengerIndex = passengerIndex;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The flight's array is written in place at the passenger's slot. A null slot means no
        // meal; any other position stores the spinner's FlightAddon.
        adapter.extras.getFlightGroupMeals().get(flightIndex)[passengerIndex] =
                position == 0 ? null : (FlightAddon) parent.getItemAtPosition(position);
    }

    /**
     * The stored meal stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
