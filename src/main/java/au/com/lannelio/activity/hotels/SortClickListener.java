/*
 * Flips the Checkable filter option at the holder's current row and redraws only that row.
 */
package au.com.lannelio.activity.hotels;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a filter option row turns the option on or off. */
public final class SortClickListener implements View.OnClickListener {
    public final HotelFilterFragment.FilterAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public SortClickListener(HotelFilterFragment.FilterAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time. A value of -1, or a row that is not Checkable, is
        // ignored. notifyItemChanged rebinds this one row, while an expander rebuilds the whole
        // item list.
        int position = holder.getAdapterPosition();
        if (position >= 0 && adapter.getItem(position) instanceof Checkable) {
            ((Checkable) adapter.getItem(position)).toggle();
            adapter.notifyItemChanged(position);
        }
    }
}
