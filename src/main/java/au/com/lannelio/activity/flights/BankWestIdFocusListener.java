/*
 * Copies the BankWest id text into BankWestRewardsPaymentData each time its field loses focus.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.BankWestRewardsPaymentData;

/**
 * Writes the BankWest id into the payment data when its field loses focus.
 */
public final class BankWestIdFocusListener implements View.OnFocusChangeListener {
    private final BankWestRewardsPaymentData data;

    public BankWestIdFocusListener(BankWestRewardsPaymentData data) {
        this.data = data;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the leave-focus event writes, so edits made while the field still has focus are not
        // yet in the data.
        if (!hasFocus) {
            String text = ((TextView) view).getText().toString();
            data.setBankWestId(text);
        }
    }
}
