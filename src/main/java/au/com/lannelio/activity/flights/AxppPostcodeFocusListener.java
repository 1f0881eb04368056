package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;

/**
 * Writes the points card postcode into the payment data when its field loses focus.
 */
public final class AxppPostcodeFocusListener implements View.OnFocusChangeListener {
    private final AxppPaymentData data;

    public AxppPostcodeFocusListener(AxppPaymentData data) {
        this.data = data;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String text = ((TextView) view).getText().toString();
            data.Postcode = text;
        }
    }
}
