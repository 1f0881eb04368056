/*
 * Switches the seat map to the compartment picked in a spinner, finding the SeatSelectionFragment
 * that hosts the spinner to do so.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.easywsdl.bookingservicev4.Compartment;

/**
 * The seat map's compartment picker: another compartment's grid is shown.
 */
public final class CompartmentSelectedListener implements AdapterView.OnItemSelectedListener {
    private final SeatSelectionFragment.SeatAdapter adapter;

    public CompartmentSelectedListener(SeatSelectionFragment.SeatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SeatSelectionFragment fragment = FragmentManager.findFragment(parent);
        Compartment compartment = (Compartment) parent.getItemAtPosition(position);
        // The spinner also reports the selection it already has, such as when first shown;
        // comparing with the shown compartment by reference keeps the grid from being rebuilt
        // then.
        if (compartment != fragment.selectedCompartment) {
            fragment.showCompartment(compartment);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
