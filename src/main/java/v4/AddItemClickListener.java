package v4;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import au.com.lannelio.activity.SearchActivity;
import au.com.lannelio.activity.bookings.BookingDetailsFragment;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

/**
 * Row clicks, one case per selector (compiler-merged lambdas). 0: a bookings menu row (an action
 * or a "new itinerary" row) hands its key to the booking menu.
 */
public final class AddItemClickListener implements View.OnClickListener {
    public final int selector;
    public final BaseAdapter2 adapter;
    public final BaseViewHolder holder;

    public AddItemClickListener(int selector, BaseAdapter2 adapter, BaseViewHolder holder) {
        this.selector = selector;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (selector == 0 && position >= 0 && adapter.getItem(position) instanceof BookingDetailsFragment.BookingMenuItem) {
            BookingDetailsFragment.BookingMenuItem item = (BookingDetailsFragment.BookingMenuItem) adapter.getItem(position);
            BookingDetailsFragment.onMenuItem(view.getContext(), item.key);
        }
    }
}
