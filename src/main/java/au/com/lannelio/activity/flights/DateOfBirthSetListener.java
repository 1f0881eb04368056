/*
 * Copies a date chosen in the picker into the fragment card's current payment method when that
 * method keeps a birth date, then redraws the fragment's date text in every case, even when no
 * method took the date.
 */
package au.com.lannelio.activity.flights;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.HSBCPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;

/**
 * The date of birth picked for a points or HSBC application payment.
 */
public final class DateOfBirthSetListener implements DatePickerDialog.OnDateSetListener {
    private final PaymentDataFragment fragment;

    public DateOfBirthSetListener(PaymentDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        PaymentMethodData method = fragment.paymentCard.PaymentMethod;
        // The setters take day, month, year, the reverse of the picker's order; the month goes on
        // as the picker gives it, counted from zero in Android's date picker.
        if (method instanceof AxppPaymentData) {
            ((AxppPaymentData) method).setDateOfBirth(dayOfMonth, month, year);
        } else if (method instanceof HSBCPaymentData) {
            ((HSBCPaymentData) method).setDateOfBirth(dayOfMonth, month, year);
        }
        fragment.updateDobText();
    }
}
