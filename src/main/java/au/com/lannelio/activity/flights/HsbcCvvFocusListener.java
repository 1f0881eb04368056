package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.HSBCPaymentData;

/**
 * Writes the HSBC card CVV into the payment data when its field loses focus.
 */
public final class HsbcCvvFocusListener implements View.OnFocusChangeListener {
    private final HSBCPaymentData data;

    public HsbcCvvFocusListener(HSBCPaymentData data) {
        this.data = data;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String text = ((TextView) view).getText().toString();
            data.setCVV(text);
        }
    }
}
