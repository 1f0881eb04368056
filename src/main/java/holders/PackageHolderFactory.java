/*
 * Creates recent package search row holders for CellAdapter. Every createViewHolder call makes a
 * fresh RecentPackageSearchViewHolder in parent and hands it the one listener given to the
 * constructor.
 */
package holders;

import android.view.ViewGroup;

import au.com.lannelio.activity.home.RecentSearchListFragment;

import cells.CellAdapter;

/**
 * Makes the recent-search rows of one product (RecentPackageSearchViewHolder) for a listener.
 */
public class PackageHolderFactory implements CellAdapter.HolderFactory {
    private final RecentSearchListFragment.RecentSearchListener listener;

    public PackageHolderFactory(RecentSearchListFragment.RecentSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public CellAdapter.CellViewHolder createViewHolder(ViewGroup parent) {
        return new RecentSearchListFragment.RecentPackageSearchViewHolder(parent, listener);
    }
}
