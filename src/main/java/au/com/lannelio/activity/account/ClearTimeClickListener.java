/*
 * Handles clicks by selector. Selector 1 with a BookingNoteFragment target clears the time from
 * the note's date, marks the note all-day and redraws it. Any other selector or target does
 * nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.bookings.BookingNoteFragment;

import dates.DateUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Clicks, one case per selector (compiler-merged lambdas).
 * 1: BookingNoteFragment's time clear button makes the note all-day, keeping its date.
 */
public final class ClearTimeClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ClearTimeClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1 && target instanceof BookingNoteFragment) {
            BookingNoteFragment fragment = (BookingNoteFragment) target;
            // Only a note that has a date is touched. Its date runs through a UTC calendar and
            // DateUtils.clearTime, then is written back.
            if (fragment.note.hasDate()) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(fragment.note.getDateLocal());
                DateUtils.clearTime(calendar);
                fragment.note.setDateLocal(calendar.getTime());
            }
            // All-day is set even when the note has no date.
            fragment.note.setAllDay(true);
            // Without this rebind, the views would keep showing the old time.
            fragment.bindNoteToViews();
        }
    }
}
