/*
 * On a tap, finds the AncillarySelectionFragment holding the tapped view and tells its activity,
 * which must implement FlightSelectionListener, that the fragment's group and flight indices were
 * selected.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * A passenger's seat row: the seat map of this flight opens.
 */
public final class SeatClickListener implements View.OnClickListener {
    private final AncillarySelectionFragment.AncillaryAdapter adapter;
    private final int passengerIndex;

    public SeatClickListener(AncillarySelectionFragment.AncillaryAdapter adapter, int passengerIndex) {
        this.adapter = adapter;
        this.passengerIndex = passengerIndex;
    }

    @Override
    public void onClick(View view) {
        // findFragment throws if the view sits in no fragment, and the cast fails unless that
        // fragment is an AncillarySelectionFragment.
        AncillarySelectionFragment fragment = androidx.fragment.app.FragmentManager.findFragment(view);
        ((FlightSelectionListener) fragment.getActivity()).onFlightSelected(fragment.groupIndex, fragment.flightIndex);
    }
}
