package au.com.lannelio.models.mybookings;

import au.com.lannelio.appdb.entity.BookingNote;

/**
 * Saves a booking note in the background: case 0 from the calendar item list, case 1 from the
 * calendar dialog.
 */
public final class NoteSaveTask implements Runnable {
    private final BookingNote note;
    private final int selector;

    public NoteSaveTask(BookingNote note, int selector) {
        this.note = note;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 0) {
            CalendarItemClickListener.saveBookingNote(note);
        } else {
            CalendarHelper.saveBookingNote(note);
        }
    }
}
