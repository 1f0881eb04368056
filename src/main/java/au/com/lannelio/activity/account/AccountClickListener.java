/*
 * Dispatches clicks by selector. Selector 3 forwards the click to FlightSearchRequestFragment's
 * travel-class handler. Selector 2 handles a price-drop watch row: it toggles the row's selection
 * while the list fragment has an action mode open, and otherwise hands the click to
 * FlightClickListener with selector 8. Other selectors do nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.flights.FlightSearchRequestFragment;
import androidx.fragment.app.FragmentManager;

import au.com.lannelio.activity.flights.FlightClickListener;
import au.com.lannelio.activity.notifications.PriceDropListFragment;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public AccountClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: // FlightSearchRequestFragment multi-stop footer: the travel class button
                ((FlightSearchRequestFragment) target).onTravelClassClicked(view);
                break;
            case 2: { // PriceDropListFragment row: in edit mode (de)selects the watch, else reopens its search
                PriceDropListFragment.PriceDropSubscriptionHolder holder = (PriceDropListFragment.PriceDropSubscriptionHolder) target;
                // The owning fragment is found from the row's view; FragmentManager.findFragment
                // throws IllegalStateException if that view is not inside a fragment.
                PriceDropListFragment fragment = FragmentManager.findFragment(holder.itemView);
                // A row with no subscription bound ignores the tap.
                if (holder.subscription == null) {
                    break;
                }
                // A non-null actionMode marks edit mode, where a tap changes the selection instead
                // of opening anything.
                if (fragment.actionMode != null) {
                    PriceDropListFragment.toggleSelection(fragment, holder.subscription);
                } else {
                    new FlightClickListener(holder, 8).onClick(view);
                }
                break;
            }
            default:
                break;
        }
    }
}
