package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.bookings.BookingNoteFragment;

/**
 * Time row clicks, one case per selector (compiler-merged lambdas).
 * 2: BookingNoteFragment's time row opens the time picker, or the date picker first when the note
 * has no date yet.
 */
public final class TimeClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public TimeClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 2 && target instanceof BookingNoteFragment) {
            BookingNoteFragment fragment = (BookingNoteFragment) target;
            if (fragment.note.hasDate()) {
                fragment.showTimePicker();
            } else {
                fragment.showDatePicker(true);
            }
        }
    }
}
