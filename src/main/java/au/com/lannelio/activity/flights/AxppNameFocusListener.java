package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;

/**
 * Writes the name on the points card into the payment data when its field loses focus.
 */
public final class AxppNameFocusListener implements View.OnFocusChangeListener {
    private final AxppPaymentData data;

    public AxppNameFocusListener(AxppPaymentData data) {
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
