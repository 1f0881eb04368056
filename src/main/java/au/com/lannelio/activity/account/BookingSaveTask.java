package au.com.lannelio.activity.account;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * AddPaymentCardFragment's expiry year spinner: the picked year (AddPaymentCardFragment.YEARS)
 * goes into the card's expiry, keeping its month (the current month when it has none).
 */
public final class BookingSaveTask implements AdapterView.OnItemSelectedListener {
    public final AddPaymentCardFragment fragment;
    public final CreditCardData card;

    public BookingSaveTask(AddPaymentCardFragment fragment, CreditCardData card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Calendar expiry = card.getExpiryDate();
        if (expiry == null) {
            expiry = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        }
        card.setExpiryDate(expiry.get(Calendar.MONTH), AddPaymentCardFragment.YEARS[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
