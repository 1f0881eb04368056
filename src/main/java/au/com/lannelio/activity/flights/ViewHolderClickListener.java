/*
 * Handles list-cell taps by selector. Selector 2 flips the selected flag of the airline entry
 * under the tapped cell of a PriceDropSubscribeFragment airline adapter, then redraws the
 * fragment. Other selectors do nothing.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import recycler.BaseViewHolder;
import search.AirlineEntry;

/**
 * Compiler-merged click lambdas on list cells, one case per selector.
 */
public class ViewHolderClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final BaseViewHolder holder;

    public ViewHolderClickListener(int selector, Object target, BaseViewHolder holder) {
        this.selector = selector;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 2: { // PriceDropSubscribeFragment grid cell: the airline is chosen or left out
                PriceDropSubscribeFragment.AirlineFilterAdapter adapter = (PriceDropSubscribeFragment.AirlineFilterAdapter) target;
                // The position is read at tap time, so the entry matches the cell's current place.
                // It is -1 while the holder is unbound, and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    AirlineEntry entry = (AirlineEntry) adapter.getItem(position);
                    entry.selected = !entry.selected;
                    // The entry is changed in place, so the fragment's views must be refreshed to
                    // show its new state.
                    adapter.getFragment().refreshViews();
                }
                break;
            }
            default:
                break;
        }
    }
}
