/*
 * Handles a click on a car filter row for selector 0, and throws for any other selector. A group
 * row opens or closes by flipping its id in the adapter's expanded set, and an option row toggles
 * its checked state. Then the adapter rebuilds its items, and the fragment reached from the view,
 * if any, refreshes its list.
 */
package callbacks;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.cars.CarFilterFragment;
import au.com.lannelio.activity.cars.PriceSeekListener;
import au.com.lannelio.models.cars.CarFilter;

/** Row clicks of lists (compiler-merged lambdas, one case per selector). */
public class RowClickListener implements View.OnClickListener {
    private final int selector;
    private final Object owner;
    private final RecyclerView.ViewHolder holder;

    public RowClickListener(int selector, Object owner, RecyclerView.ViewHolder holder) {
        this.selector = selector;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0: { // CarFilterFragment.CarFilterAdapter: a group row opens or closes, an option row toggles
                CarFilterFragment.CarFilterAdapter adapter = (CarFilterFragment.CarFilterAdapter) owner;
                // A holder that is detached or being removed reports NO_POSITION, and such clicks
                // are dropped instead of being looked up in the adapter.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Object item = adapter.getItem(position);
                if (item instanceof CarFilter.FilterGroup) {
                    int id = ((CarFilter.FilterGroup) item).getId();
                    // A remove that finds nothing returns false, so one call both closes an open
                    // group and opens a closed one: with id 5 expanded, a click removes it, and
                    // the next click adds it back.
                    if (!adapter.expandedGroupIds.remove(id)) {
                        adapter.expandedGroupIds.add(id);
                    }
                } else if (item instanceof Checkable) {
                    ((Checkable) item).toggle();
                }
                // Items are rebuilt from the new expanded set and checked states before the
                // fragment refreshes, so the refresh sees the change.
                adapter.buildItems();
                CarFilterFragment fragment = PriceSeekListener.fragmentOf(view);
                if (fragment != null) {
                    fragment.refreshList();
                }
                break;
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
