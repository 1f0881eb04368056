/*
 * A single dialog button listener whose action is picked by selector; target and value hold the
 * objects that action works on. Selectors without a case do nothing, and the pressed button is
 * ignored.
 */
package dialogs;

import android.content.DialogInterface;

import au.com.lannelio.activity.home.RecentSearchListFragment;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.models.booking.IRecentSearchEntry;

/**
 * Compiler-merged dialog button actions, one case per selector.
 */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;
    public final Object value;

    public DialogClickAction(int selector, Object target, Object value) {
        this.selector = selector;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 2: { // RecentSearchListFragment's long press: remove that one recent search, save, show the rest
                RecentSearchListFragment fragment = (RecentSearchListFragment) target;
                // The entry is removed from the fragment's own list first, so the saved list and
                // the reloaded adapter both lack it. Saving before the reload keeps storage and
                // screen in step.
                fragment.entries.remove((IRecentSearchEntry) value);
                AppConfig.saveRecentSearches(fragment.getContext(), fragment.product, fragment.entries);
                ((RecentSearchListFragment.RecentSearchAdapter) fragment.recyclerView.getAdapter()).reloadItems();
                break;
            }
            default:
                break;
        }
    }
}
