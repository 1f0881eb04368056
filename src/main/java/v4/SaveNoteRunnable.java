package v4;

import au.com.lannelio.activity.bookings.BookingNoteFragment;
import au.com.lannelio.application.LannelioApplicationImpl;

/**
 * Background saves, one case per selector (compiler-merged lambdas).
 * 0: BookingNoteFragment's note is inserted or updated in the bookings database.
 */
public final class SaveNoteRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public SaveNoteRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 0 && target instanceof BookingNoteFragment) {
            LannelioApplicationImpl.instance.getBookingsDatabase().bookingDao().save(((BookingNoteFragment) target).note);
        }
    }
}
