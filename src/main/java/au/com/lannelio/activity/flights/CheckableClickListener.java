/*
 * Handles row clicks in two lists: with selector 1 it toggles a passenger's comfort or
 * entertainment add-on in AncillarySelectionFragment, and with selector 3 it handles
 * HotelFilterFragment's text rows. The first constructor leaves the holder null, so selector 1
 * finds its row through the clicked view's tag instead.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.hotels.HotelFilterFragment;

import recycler.BaseViewHolder;

/**
 * Clicks on checkable and text rows, one case per selector (compiler-merged lambdas).
 */
public final class CheckableClickListener implements View.OnClickListener {
    private final Object adapter;
    private final int selector;
    private final RecyclerView.ViewHolder holder;

    public CheckableClickListener(AncillarySelectionFragment.AncillaryAdapter adapter, int selector) {
        this.adapter = adapter;
        this.selector = selector;
        this.holder = null;
    }

    public CheckableClickListener(int selector, Object adapter, RecyclerView.ViewHolder holder) {
        this.selector = selector;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1) {
            // a comfort pack or entertainment row of a passenger: chosen, or no longer chosen
            AncillarySelectionFragment.AncillaryAdapter adapter = (AncillarySelectionFragment.AncillaryAdapter) this.adapter;
            // The row's view tag must hold its BaseViewHolder.
            int position = ((BaseViewHolder) view.getTag()).getAdapterPosition();
            AncillarySelectionFragment.CheckableInfoItem item = (AncillarySelectionFragment.CheckableInfoItem) adapter.getItem(position);
            // An add-on already included in the fare cannot be toggled off or on.
            if (Boolean.TRUE.equals(item.addon.IncludedInFare)) {
                return;
            }
            int flightIndex = ((AncillarySelectionFragment) androidx.fragment.app.FragmentManager.findFragment(view)).flightIndex;
            // A non-null selection means the add-on is chosen: clicking then stores null to clear
            // it, otherwise the add-on's Code is stored with its Name.
            boolean chosen = adapter.extras.getFlightGroupComfortEntertainmentSelection(flightIndex, item.index, item.infoKey) != null;
            adapter.extras.setFlightGroupComfortEntertainmentSelection(flightIndex, item.index, item.infoKey,
                    chosen ? null : item.addon.Code, item.addon.Name);
            adapter.notifyItemChanged(position);
        } else if (selector == 3) {
            // HotelFilterFragment text rows: the sort row picks the next neighbourhood sort, the other shows or hides more
            HotelFilterFragment.FilterAdapter filterAdapter = (HotelFilterFragment.FilterAdapter) adapter;
            int position = holder.getAdapterPosition();
            // A holder no longer bound gives position -1, and non-text rows are ignored.
            if (position < 0 || !(filterAdapter.getItem(position) instanceof HotelFilterFragment.TextItem)) {
                return;
            }
            HotelFilterFragment fragment = filterAdapter.outer();
            if (((HotelFilterFragment.TextItem) filterAdapter.getItem(position)).kind == 1) {
                // Cycles through sortOptions: with three options and the current one at index 2,
                // (2 + 1) % 3 = 0 wraps to the first. A current sort that is not in the list gives
                // indexOf -1, so the first option is picked.
                int next = (HotelFilterFragment.sortOptions.indexOf(fragment.filter.getCitySortById()) + 1) % HotelFilterFragment.sortOptions.size();
                fragment.filter.setCitySortById(HotelFilterFragment.sortOptions.get(next));
            } else {
                fragment.showAllNeighbourhoods = !fragment.showAllNeighbourhoods;
            }
            filterAdapter.rebuildItems();
        }
    }
}
