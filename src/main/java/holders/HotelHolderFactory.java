/*
 * Creates recent hotel search row holders for CellAdapter. Each createViewHolder call makes a new
 * RecentHotelSearchViewHolder in parent and wires it to the single listener given to the
 * constructor.
 */
package holders;

import android.view.ViewGroup;

import au.com.lannelio.activity.home.RecentSearchListFragment;

import cells.CellAdapter;

/**
 * Makes the recent-search rows of one product (RecentHotelSearchViewHolder) for a listener.
 */
public class HotelHolderFactory implements CellAdapter.HolderFactory {
    private final RecentSearchListFragment.RecentSearchListener listener;

    public HotelHolderFactory(RecentSearchListFragment.RecentSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public CellAdapter.CellViewHolder createViewHolder(ViewGroup parent) {
        return new RecentSearchListFragment.RecentHotelSearchViewHolder(parent, listener);
    }
}
