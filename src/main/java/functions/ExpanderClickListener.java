/*
 * Handles clicks for a results list. With selector 1, it reads the row the clicked holder shows.
 * If that row is a text row naming a leg to expand, it adds the leg to the fragment's expanded
 * set, rebuilds the adapter's items and redraws the whole list. Other selectors ignore the click.
 */
package functions;

import android.view.View;

import au.com.lannelio.activity.flights.FareFirstResultsListFragment;
import recycler.BaseViewHolder;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public class ExpanderClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final BaseViewHolder holder;

    public ExpanderClickListener(int selector, Object target, BaseViewHolder holder) {
        this.selector = selector;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // FareFirstResultsListFragment "view more": every flight of the leg shows
                FareFirstResultsListFragment.FlightGroupAdapter adapter = (FareFirstResultsListFragment.FlightGroupAdapter) target;
                int position = holder.getAdapterPosition();
                // A negative position means the holder is no longer bound to a row, for example
                // when a click arrives during a layout change, so the click is dropped.
                if (position < 0) return;
                Object item = adapter.items.get(position);
                if (item instanceof FareFirstResultsListFragment.TextRow && ((FareFirstResultsListFragment.TextRow) item).expanderLeg != null) {
                    adapter.getFragment().selection.expandedLegs.add(((FareFirstResultsListFragment.TextRow) item).expanderLeg);
                    // buildItems runs before notifyDataSetChanged, so the list redraws from items
                    // rebuilt with the leg now in expandedLegs.
                    adapter.buildItems();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
