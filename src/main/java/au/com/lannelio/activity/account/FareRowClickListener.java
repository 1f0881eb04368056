/*
 * Handles a click on a fare row by a selector fixed at construction. Selector 1 treats the target
 * as the fare adapter and the holder as the clicked row. It passes that row's fare to the
 * fragment's selectFare, or null when the row is already the adapter's selected position. Other
 * selectors do nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.flights.FareFirstResultsListFragment;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import recycler.BaseViewHolder;

/**
 * Compiler-merged click lambdas on fare rows, one case per selector.
 */
public final class FareRowClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final BaseViewHolder holder;

    public FareRowClickListener(int selector, Object target, BaseViewHolder holder) {
        this.selector = selector;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // FareFirstResultsListFragment fare row: the fare opens, or closes when open
                FareFirstResultsListFragment.FareAdapter adapter = (FareFirstResultsListFragment.FareAdapter) target;
                int position = holder.getAdapterPosition();
                // A negative adapter position means the holder no longer stands for a row, so the
                // click is dropped before getItem is called with it.
                if (position < 0) return;
                FareFirstResultsListFragment fragment = adapter.getFragment();
                Object item = adapter.getItem(position);
                boolean open = position == adapter.selectedPosition;
                fragment.selectFare(view, false, open ? null : (FareFirstFare) item);
                break;
            }
            default:
                break;
        }
    }
}
