/*
 * Keeps the points card expiry date in AxppPaymentData in step with the year spinner; the month
 * listener does the same for the month, and each one writes the whole date.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;

/**
 * The expiry year spinner: the position is the offset from the current year, paired with the other spinner.
 */
public final class AxppExpiryYearListener implements AdapterView.OnItemSelectedListener {
    private final PaymentDataFragment fragment;
    private final AxppPaymentData data;

    public AxppExpiryYearListener(PaymentDataFragment fragment, AxppPaymentData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The month comes from the other spinner's position: year position 1 with month position
        // 11 gives setExpiryDate(11, CURRENT_YEAR + 1).
        int month = fragment.formBinder.id(R.id.card_expiry_month).getSelectedItemPosition();
        data.setExpiryDate(month, PaymentDataFragment.CURRENT_YEAR + position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
