package au.com.lannelio.activity.account;

import android.content.DialogInterface;

import au.com.lannelio.activity.bookings.BookingNoteFragment;

/**
 * "No" buttons of calendar prompts, one case per selector (compiler-merged lambdas).
 * 1: BookingNoteFragment saves the note without adding it to the calendar.
 */
public final class CalendarNoListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int selector;

    public CalendarNoListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector == 1 && target instanceof BookingNoteFragment) {
            ((BookingNoteFragment) target).saveAndExit();
        }
    }
}
