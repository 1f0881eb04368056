package v4;

import androidx.lifecycle.Observer;

import au.com.lannelio.activity.bookings.BookingListFragment;

/** Observers of the bookings list's data, one case per selector. 0: new bookings refresh the list. */
public final class BookingsObserver implements Observer<Object> {
    public final BookingListFragment fragment;
    public final int selector;

    public BookingsObserver(BookingListFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onChanged(Object value) {
        if (selector == 0) {
            fragment.refreshList();
        }
    }
}
