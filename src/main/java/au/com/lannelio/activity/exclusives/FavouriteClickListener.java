/*
 * Opens a wishlist row's deal in a dialog. The deal and the wishlist screen come from
 * FavouriteLongClickListener's lookups, and the click is ignored if either is missing. A bundle
 * naming the web fragment, a per-deal tag, the deal, and its Content as the URL is then given to a
 * new ExclusivesWebDialogFragment.
 */
package au.com.lannelio.activity.exclusives;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import au.com.lannelio.models.exclusives.ExclusivesApi;

import recycler.BaseViewHolder;

/** A wishlist row's click: the deal's page in the deal dialog, as the deck shows it. */
public class FavouriteClickListener implements View.OnClickListener {
    public final ExclusivesFavouritesListFragment.FavouritesAdapter adapter;

    public FavouriteClickListener(ExclusivesFavouritesListFragment.FavouritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ExclusivesApi.Deal deal = FavouriteLongClickListener.dealOf(adapter, view);
        Fragment fragment = FavouriteLongClickListener.fragmentOf(view);
        if (deal == null || fragment == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("GenericDetailActivity.FragmentClass", "au.com.lannelio.activity.WebFragment");
        // The tag carries the deal's Id, so a deal with Id 42 is tagged deal_42.
        extras.putString("GenericDetailActivity.FragmentTag", "deal_" + deal.Id);
        extras.putSerializable("deal", deal);
        extras.putString("WebFragment.RequestedURL", deal.Content);
        extras.putBoolean("WebFragment.FwdLinksToSystem", true);
        ExclusivesWebDialogFragment dialogFragment = new ExclusivesWebDialogFragment();
        dialogFragment.setArguments(extras);
        // The dialog goes on the wishlist fragment's parent manager, the one that holds the
        // wishlist fragment itself.
        dialogFragment.show(fragment.getParentFragmentManager(), "ExclusivesWebDialogFragment");
    }
}
