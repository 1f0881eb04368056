package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.HSBCPaymentData;

/**
 * Writes the name on the HSBC card into the payment data when its field loses focus.
 */
public final class HsbcNameFocusListener implements View.OnFocusChangeListener {
    private final HSBCPaymentData data;

    public HsbcNameFocusListener(HSBCPaymentData data) {
        this.data = data;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String text = ((TextView) view).getText().toString();
            data.setNameOnCard(text);
        }
    }
}
