package v4;

import androidx.lifecycle.Observer;

import au.com.lannelio.activity.bookings.BookingListFragment;

/** Observers of a load state, one case per selector. 0: the bookings list shows the state and its pull-to-refresh spinner follows it. */
public final class LoadStateObserver implements Observer<Object> {
    public final BookingListFragment fragment;
    public final int selector;

    public LoadStateObserver(BookingListFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onChanged(Object value) {
        if (selector == 0) {
            if (fragment.swipeRefresh != null) {
                fragment.swipeRefresh.setRefreshing(fragment.viewModel.loadState.getValue().loading);
            }
            fragment.refreshList();
        }
    }
}
