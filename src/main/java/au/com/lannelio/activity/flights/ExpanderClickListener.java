/*
 * Opens or closes the filter group whose header is tapped, then rebuilds the adapter's items.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import recycler.BaseViewHolder;

/** A filter group's header was tapped: the group opens or closes. */
public class ExpanderClickListener implements View.OnClickListener {
    public final FlightFilterFragment.FilterAdapter adapter;
    public final BaseViewHolder holder;

    public ExpanderClickListener(FlightFilterFragment.FilterAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time and is -1 while the row has no place in the adapter; in
        // that case nothing happens.
        int position = holder.getAdapterPosition();
        Object item = position >= 0 ? adapter.getItem(position) : null;
        if (item instanceof FlightFilterFragment.ExpanderItem) {
            ((FlightFilterFragment.ExpanderItem) item).toggle();
            adapter.rebuildItems();
        }
    }
}
