package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.FlyBuysPaymentData;

/**
 * Writes the FlyBuys card number into the payment data when its field loses focus.
 */
public final class FlyBuysNumberFocusListener implements View.OnFocusChangeListener {
    private final FlyBuysPaymentData data;

    public FlyBuysNumberFocusListener(FlyBuysPaymentData data) {
        this.data = data;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String text = ((TextView) view).getText().toString();
            data.setCardNumber(text);
        }
    }
}
