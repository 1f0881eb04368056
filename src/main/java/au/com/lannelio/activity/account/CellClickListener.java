/*
 * Handles clicks on list cells by selector. Selector 1 finds the airline in the clicked row of the
 * airline search list and passes it to the fragment that asked for it. Any other selector does
 * nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import androidx.fragment.app.Fragment;

import airlines.Airline;
import au.com.lannelio.activity.flights.AirlineSearchFragment;
import recycler.BaseViewHolder;

/**
 * Compiler-merged click lambdas on list cells, one case per selector.
 */
public final class CellClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final Object value;

    public CellClickListener(int selector, Object target, Object value) {
        this.selector = selector;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // AirlineSearchFragment row: the airline goes to the fragment that asked for it
                AirlineSearchFragment.AirlineAdapter adapter = (AirlineSearchFragment.AirlineAdapter) target;
                // A negative position (the holder no longer bound to a row) leaves item null, so
                // the click is ignored.
                int position = ((BaseViewHolder) value).getAdapterPosition();
                Object item = position >= 0 ? adapter.getItem(position) : null;
                AirlineSearchFragment fragment = adapter.getFragment();
                // The target fragment wins when set; otherwise the parent fragment is asked. This
                // lets the search serve both a fragment that set itself as target and one that
                // hosts it as a child.
                Fragment listener = fragment.getTargetFragment() != null ? fragment.getTargetFragment() : fragment.getParentFragment();
                // When the row is not an Airline or the chosen fragment does not implement the
                // listener, the click does nothing and shows no error.
                if (item instanceof Airline && listener instanceof AirlineSearchFragment.OnAirlineSelectedListener) {
                    ((AirlineSearchFragment.OnAirlineSelectedListener) listener).onAirlineSelected(fragment, (Airline) item);
                }
                break;
            }
            default:
                break;
        }
    }
}
