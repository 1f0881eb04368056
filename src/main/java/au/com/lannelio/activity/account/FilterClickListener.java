package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.bookings.BookingNoteFragment;

/**
 * Clicks, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 2: BookingNoteFragment's date clear button removes the note's date.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FilterClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 2 && target instanceof BookingNoteFragment) {
            BookingNoteFragment fragment = (BookingNoteFragment) target;
            fragment.note.setDateLocal(null);
            fragment.note.setAllDay(true);
            fragment.bindNoteToViews();
        }
    }
}
