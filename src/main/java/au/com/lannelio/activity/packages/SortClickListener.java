/*
 * Handles a tap on a checkable filter row. It finds the row's current item, skips rows that are
 * gone or disabled, flips the item's checked state, and has the fragment rebuild the adapter.
 */
package au.com.lannelio.activity.packages;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

/** A checkable filter row (sort choice, stops, airline, baggage, hotel option) toggles; the rows redraw. */
public class SortClickListener implements View.OnClickListener {
    private final PackageFilterFragment.FilterAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    public SortClickListener(PackageFilterFragment.FilterAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, not bind time, because rows may have moved since
        // binding.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Object item = adapter.getItem(position);
        // Only FilterItem rows are tested for enabled; any other item goes straight to the toggle.
        if (item instanceof PackageFilterFragment.FilterItem && !((PackageFilterFragment.FilterItem) item).isEnabled()) {
            return;
        }
        ((Checkable) item).toggle();
        adapter.getFragment().refreshAdapter();
    }
}
