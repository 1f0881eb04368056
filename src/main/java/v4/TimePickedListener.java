package v4;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import au.com.lannelio.activity.bookings.BookingNoteFragment;

import java.util.Calendar;

/**
 * BookingNoteFragment's time picker result: the note keeps its day, takes the picked time and is
 * no longer all-day.
 */
public final class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    public final BookingNoteFragment fragment;
    public final Calendar calendar;

    public TimePickedListener(BookingNoteFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        fragment.note.setDateLocal(calendar.getTime());
        fragment.note.setAllDay(false);
        fragment.bindNoteToViews();
    }
}
