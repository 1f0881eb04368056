package v4;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.activity.bookings.BookingKinds;
import au.com.lannelio.activity.bookings.BookingListFragment;

/** Tab clicks, one case per selector. 0: a bookings tab (its tag names the filter) shows its bookings. */
public final class TabClickListener implements View.OnClickListener {
    public final BookingListFragment.TabsViewHolder holder;
    public final int selector;

    public TabClickListener(BookingListFragment.TabsViewHolder holder, int selector) {
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0 && view.getTag() != null) {
            ((BookingListFragment) FragmentManager.findFragment(view)).viewModel.setFilter(BookingKinds.BookingFilter.valueOf(view.getTag().toString()));
        }
    }
}
