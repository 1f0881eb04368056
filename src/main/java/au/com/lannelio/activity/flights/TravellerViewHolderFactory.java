package au.com.lannelio.activity.flights;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import cells.CellAdapter;

/**
 * Makes the traveller rows of the frequent flyer picker (inner holders of the picker fragment
 * that shows the list).
 */
public final class TravellerViewHolderFactory implements CellAdapter.HolderFactory {
    private final FrequentFlyerPickerFragment.FrequentFlyerListAdapter adapter;

    public TravellerViewHolderFactory(FrequentFlyerPickerFragment.FrequentFlyerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CellAdapter.CellViewHolder createViewHolder(ViewGroup parent) {
        FrequentFlyerPickerFragment fragment = FragmentManager.findFragment(parent);
        return fragment.new TravellerViewHolder(parent);
    }
}
