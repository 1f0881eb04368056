package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;

/**
 * Writes the name on the card into the payment data when its field loses focus.
 */
public final class CardNameFocusListener implements View.OnFocusChangeListener {
    private final CreditCardData data;

    public CardNameFocusListener(CreditCardData data) {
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
