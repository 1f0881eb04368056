/*
 * Copies a passenger's first name from its text field into the passenger data when the field loses
 * focus.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;

/**
 * Writes the passenger's first name, trimmed, when its field loses focus.
 */
public final class FirstNameFocusListener implements View.OnFocusChangeListener {
    private final PassengerDataV4 passengerData;

    public FirstNameFocusListener(PassengerDataV4 passengerData) {
        this.passengerData = passengerData;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus changes nothing; surrounding spaces are dropped, so "  text " is stored as
        // "text".
        if (!hasFocus) {
            passengerData.FirstName = ((TextView) view).getText().toString().trim();
        }
    }
}
