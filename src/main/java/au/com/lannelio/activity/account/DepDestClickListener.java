/*
 * Handles tab clicks by selector. Selector 5 handles a leg header of the package filter list. It
 * records the tapped time tab for that leg in the fragment's selectedTabs, then refreshes the list
 * so the rows follow the choice.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.packages.PackageFilterFragment;

/**
 * Tab clicks, one case per selector (compiler-merged lambdas).
 */
public final class DepDestClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final RecyclerView.ViewHolder holder;

    public DepDestClickListener(int selector, Object target, RecyclerView.ViewHolder holder) {
        this.selector = selector;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 5: // PackageFilterFragment leg header: a time tab (tag: its index) is chosen for the leg, the rows redraw
                PackageFilterFragment.FilterAdapter adapter = (PackageFilterFragment.FilterAdapter) target;
                // NO_POSITION means the holder is being removed or not yet laid out, so the click
                // is dropped rather than reading a wrong row.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The cast assumes the row at this position is a leg header; any other item type
                // throws ClassCastException.
                PackageFilterFragment.LegHeaderItem header = (PackageFilterFragment.LegHeaderItem) adapter.getItem(position);
                PackageFilterFragment fragment = adapter.getFragment();
                // Each leg has its own slot, indexed by legIndex. For example, leg 1 with a tab
                // tagged 2 sets selectedTabs[1] = 2. The tag must be an Integer.
                fragment.selectedTabs[header.legIndex] = (Integer) view.getTag();
                fragment.refreshAdapter();
                break;
            default:
                break;
        }
    }
}
