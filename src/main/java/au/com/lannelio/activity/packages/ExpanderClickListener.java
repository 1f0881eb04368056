/*
 * Toggles the expander item under a tapped heading, then has the filter fragment refresh its
 * adapter so the section's rows show or hide.
 */
package au.com.lannelio.activity.packages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A filter section heading opens or closes its section. */
public class ExpanderClickListener implements View.OnClickListener {
    private final PackageFilterFragment.FilterAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    public ExpanderClickListener(PackageFilterFragment.FilterAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time because rows shift as sections open and close;
        // NO_POSITION is ignored.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ((PackageFilterFragment.ExpanderItem) adapter.getItem(position)).toggle();
        adapter.getFragment().refreshAdapter();
    }
}
