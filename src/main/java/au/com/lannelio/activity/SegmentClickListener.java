/*
 * Handles a tap on a segmented tab in the flight filter's leg header row (selector 3). The tapped
 * view's Integer tag becomes the selected tab for that header's leg in the fragment's selectedTabs
 * array, and the adapter then rebuilds its items. Other selectors ignore the click.
 */
package au.com.lannelio.activity;

import android.view.View;

import au.com.lannelio.activity.flights.FlightFilterFragment;
import recycler.BaseViewHolder;

/**
 * Compiler-merged click lambdas on segmented tabs, one case per selector.
 */
public final class SegmentClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final BaseViewHolder holder;

    public SegmentClickListener(int selector, Object target, BaseViewHolder holder) {
        this.selector = selector;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: { // FlightFilterFragment leg header: the tapped tab (its tag) shows for the leg
                FlightFilterFragment.FilterAdapter adapter = (FlightFilterFragment.FilterAdapter) target;
                // getAdapterPosition returns -1 while the holder is unbound or a layout is
                // pending, so no item is read and nothing changes.
                int position = holder.getAdapterPosition();
                Object item = position >= 0 ? adapter.getItem(position) : null;
                // Only a leg header row with an Integer tag changes state; rows of other types and
                // untagged views are ignored.
                if (item instanceof FlightFilterFragment.LegHeaderItem && view.getTag() instanceof Integer) {
                    FlightFilterFragment.LegHeaderItem header = (FlightFilterFragment.LegHeaderItem) item;
                    // The header's leg indexes the array; for example, leg 1 tapped on a tab
                    // tagged 2 sets selectedTabs[1] = 2, and the rebuild that follows shows it.
                    adapter.getFragment().selectedTabs[header.leg] = (Integer) view.getTag();
                    adapter.rebuildItems();
                }
                break;
            }
            default:
                break;
        }
    }
}
