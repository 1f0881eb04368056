/*
 * Keeps the card expiry date in CreditCardData in step with the month spinner; the year listener
 * does the same for the year, and each one writes the whole date.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;

/**
 * The expiry month spinner: the position is the 0-based month, paired with the other spinner.
 */
public final class CardExpiryMonthListener implements AdapterView.OnItemSelectedListener {
    private final PaymentDataFragment fragment;
    private final CreditCardData data;

    public CardExpiryMonthListener(PaymentDataFragment fragment, CreditCardData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The year is read from the other spinner: year position 3 with month position 2 gives
        // setExpiryDate(2, CURRENT_YEAR + 3).
        int year = PaymentDataFragment.CURRENT_YEAR + fragment.formBinder.id(R.id.card_expiry_year).getSelectedItemPosition();
        data.setExpiryDate(position, year);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
