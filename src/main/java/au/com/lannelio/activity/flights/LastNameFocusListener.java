/*
 * Copies the last-name field into the passenger's data, trimmed, each time the field loses focus.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;

/**
 * Writes the passenger's last name, trimmed, when its field loses focus.
 */
public final class LastNameFocusListener implements View.OnFocusChangeListener {
    private final PassengerDataV4 passengerData;

    public LastNameFocusListener(PassengerDataV4 passengerData, int selector) {
        this.passengerData = passengerData;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Nothing is written while the field keeps focus. An empty or blank field stores an
            // empty string, not null.
            passengerData.LastName = ((TextView) view).getText().toString().trim();
        }
    }
}
