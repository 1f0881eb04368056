/*
 * Opens a date picker for the FlyBuys date of birth, starting at the stored date or at today. On a
 * pick it writes that day into the payment data and refreshes the payment form.
 */
package au.com.lannelio.activity.flights;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import au.com.lannelio.easywsdl.bookingservicev4.FlyBuysPaymentData;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The FlyBuys date of birth row: a date picker, at the stored date when there is one.
 */
public final class FlyBuysDobClickListener implements View.OnClickListener {
    private final PaymentDataFragment fragment;
    private final FlyBuysPaymentData data;

    public FlyBuysDobClickListener(PaymentDataFragment fragment, FlyBuysPaymentData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // A UTC calendar reads and writes the stored date as a UTC day. It is final because the
        // listener below reuses it.
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        if (data.getDateOfBirth() != null) {
            cal.setTime(data.getDateOfBirth());
        }
        new DatePickerDialog(fragment.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // clear() zeroes the time fields first, so the stored value is midnight UTC of the
                // chosen day. DatePicker months are zero-based, like Calendar's.
                cal.clear();
                cal.set(year, month, dayOfMonth);
                data.setDateOfBirth(cal.getTime());
                fragment.updatePaymentForm();
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }
}
