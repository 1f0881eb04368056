package v4;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import au.com.lannelio.activity.bookings.BookingNoteFragment;

import java.util.Calendar;

/**
 * BookingNoteFragment's date picker result: the picked day becomes the note's date, then the time
 * picker opens when a date and time were asked for.
 */
public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final BookingNoteFragment fragment;
    public final Calendar calendar;
    public final boolean pickDateTime;

    public DatePickedListener(BookingNoteFragment fragment, Calendar calendar, boolean pickDateTime) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.pickDateTime = pickDateTime;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        fragment.note.setDateLocal(calendar.getTime());
        if (pickDateTime) {
            fragment.showTimePicker();
        } else {
            fragment.bindNoteToViews();
        }
    }
}
