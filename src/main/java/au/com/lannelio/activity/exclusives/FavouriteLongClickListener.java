/*
 * Shares a wishlist row's deal on a long click, and holds two lookups that the row's click
 * listener also uses. dealOf turns the view's tag, its view holder, into the adapter item at that
 * holder's position. fragmentOf walks the view's context up to its activity and takes the first
 * wishlist fragment there. The share text goes out through a system chooser.
 */
package au.com.lannelio.activity.exclusives;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.R;
import au.com.lannelio.models.exclusives.ExclusivesApi;

import recycler.BaseViewHolder;
import util.StringUtils;

/** A wishlist row's long click: the deal is shared, as the deck's share button does. */
public class FavouriteLongClickListener implements View.OnLongClickListener {
    public final ExclusivesFavouritesListFragment.FavouritesAdapter adapter;

    public FavouriteLongClickListener(ExclusivesFavouritesListFragment.FavouritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        ExclusivesApi.Deal deal = dealOf(adapter, view);
        Fragment fragment = fragmentOf(view);
        if (deal == null || fragment == null) {
            // Returning false leaves the long click unhandled, so other handlers may still act;
            // true below consumes it.
            return false;
        }
        // With a screen title T, deal name N and price P, this gives "T: N from " followed by P
        // formatted with formatPrice's first flag set.
        String shareText = String.format("%s: %s from %s", fragment.getString(R.string.activity_exclusives), deal.Name,
                StringUtils.formatPrice(true, deal.PriceFrom));
        fragment.startActivity(new ShareCompat.IntentBuilder(fragment.requireActivity())
                .setText(shareText)
                .setSubject(deal.Name)
                .setType("text/plain")
                .createChooserIntent());
        return true;
    }

    /** the deal of the row (its holder is the view's tag) */
    static ExclusivesApi.Deal dealOf(ExclusivesFavouritesListFragment.FavouritesAdapter adapter, View view) {
        if (!(view.getTag() instanceof BaseViewHolder)) {
            return null;
        }
        // A holder not bound to a position reports a negative value, as during removal. Such a row
        // gives null instead of reaching into the adapter.
        int position = ((BaseViewHolder) view.getTag()).getAdapterPosition();
        Object item = position >= 0 ? adapter.getItem(position) : null;
        // Items that are not deals also give null.
        return item instanceof ExclusivesApi.Deal ? (ExclusivesApi.Deal) item : null;
    }

    /** the wishlist screen the view is shown in */
    static Fragment fragmentOf(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        // Only the activity's top-level fragments are scanned, and the first wishlist fragment
        // found is the one used.
        for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExclusivesFavouritesListFragment) {
                return fragment;
            }
        }
        return null;
    }
}
