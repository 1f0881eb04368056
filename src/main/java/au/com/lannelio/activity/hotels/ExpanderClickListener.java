/*
 * Opens or closes the expandable filter section at the holder's current row. The adapter then
 * rebuilds its item list to match the new state.
 */
package au.com.lannelio.activity.hotels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a filter section header opens or closes the section. */
public final class ExpanderClickListener implements View.OnClickListener {
    public final HotelFilterFragment.FilterAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ExpanderClickListener(HotelFilterFragment.FilterAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The holder is fixed when the listener is built, so the position is read at tap time. A
        // value of -1 means the row is no longer bound, and rows that are not ExpanderItem are
        // ignored.
        int position = holder.getAdapterPosition();
        if (position >= 0 && adapter.getItem(position) instanceof HotelFilterFragment.ExpanderItem) {
            ((HotelFilterFragment.ExpanderItem) adapter.getItem(position)).toggle();
            adapter.rebuildItems();
        }
    }
}
