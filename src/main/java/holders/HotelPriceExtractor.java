/*
 * Creates recent car search row holders for CellAdapter. Each createViewHolder call builds a new
 * RecentCarSearchViewHolder in parent, and all rows share the listener passed at construction.
 */
package holders;

import android.view.ViewGroup;

import au.com.lannelio.activity.home.RecentSearchListFragment;

import cells.CellAdapter;

/**
 * Makes the recent-search rows of one product (RecentCarSearchViewHolder) for a listener.
 */
public class HotelPriceExtractor implements CellAdapter.HolderFactory {
    private final RecentSearchListFragment.RecentSearchListener listener;

    public HotelPriceExtractor(RecentSearchListFragment.RecentSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public CellAdapter.CellViewHolder createViewHolder(ViewGroup parent) {
        return new RecentSearchListFragment.RecentCarSearchViewHolder(parent, listener);
    }
}
