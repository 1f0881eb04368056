/*
 * Handles a long press on a price-drop row by finding the list fragment from the row's view,
 * switching the fragment into edit mode and selecting the row's subscription.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.activity.notifications.PriceDropListFragment;

/** A long press on a price-drop watch starts edit mode with that watch selected. */
public class ItemLongClickListener implements View.OnLongClickListener {
    private final PriceDropListFragment.PriceDropSubscriptionHolder holder;

    public ItemLongClickListener(PriceDropListFragment.PriceDropSubscriptionHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        PriceDropListFragment fragment = FragmentManager.findFragment(holder.itemView);
        // Returning false when there is no subscription, or when edit mode does not start, leaves
        // the press unconsumed so normal handling goes on.
        if (holder.subscription == null || !fragment.startEditMode()) return false;
        PriceDropListFragment.toggleSelection(fragment, holder.subscription);
        return true;
    }
}
