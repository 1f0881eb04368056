package au.com.lannelio.activity.account;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;

/**
 * AddPaymentCardFragment's name field: when it loses focus its text becomes the card's name.
 */
public final class HotelUpsellCallback implements View.OnFocusChangeListener {
    public final CreditCardData card;

    public HotelUpsellCallback(CreditCardData card) {
        this.card = card;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            card.NameOnCard = ((TextView) view).getText().toString().trim();
        }
    }
}
