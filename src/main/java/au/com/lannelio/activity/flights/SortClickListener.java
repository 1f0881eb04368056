/*
 * Toggles the checkable filter item under the tapped row, rebuilds the adapter's item list and
 * then reruns the fragment's filter.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.Checkable;

import recycler.BaseViewHolder;

/** A checkable filter row (a sort or an option) was tapped: it toggles and the results follow. */
public class SortClickListener implements View.OnClickListener {
    public final FlightFilterFragment.FilterAdapter adapter;
    public final BaseViewHolder holder;

    public SortClickListener(FlightFilterFragment.FilterAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns -1 while the holder is unbound or a layout is pending; item
        // then stays null and the tap is ignored.
        int position = holder.getAdapterPosition();
        Object item = position >= 0 ? adapter.getItem(position) : null;
        // A disabled option takes the tap without toggling.
        if (item instanceof FlightFilterFragment.FilterOption && !((FlightFilterFragment.FilterOption) item).isEnabled()) return;
        if (item instanceof Checkable) {
            ((Checkable) item).toggle();
            // Rebuilding comes before dispatchFilter, so the item list is current when the filter
            // runs.
            adapter.rebuildItems();
            adapter.getFragment().dispatchFilter();
        }
    }
}
