/*
 * Keeps the passenger's salutation code in step with each spinner selection. onNothingSelected
 * leaves the code as it was.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;

/**
 * The salutation spinner: position 0 is the "--" placeholder and clears it.
 */
public final class SalutationSelectedListener implements AdapterView.OnItemSelectedListener {
    private final PassengerDataV4 passengerData;

    public SalutationSelectedListener(PassengerDataV4 passengerData) {
        this.passengerData = passengerData;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any other position stores the item's string form; for example, an item "Mr" at position
        // 2 stores "Mr".
        passengerData.SalutationCode = position == 0 ? null : String.valueOf(parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
