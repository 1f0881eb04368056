package au.com.lannelio.activity.flights;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * Checkable rows of the extras list, one case per selector (compiler-merged lambdas).
 */
public final class CheckableClickListener implements View.OnClickListener {
    private final AncillarySelectionFragment.AncillaryAdapter adapter;
    private final int selector;

    public CheckableClickListener(AncillarySelectionFragment.AncillaryAdapter adapter, int selector) {
        this.adapter = adapter;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1) {
            // a comfort pack or entertainment row of a passenger: chosen, or no longer chosen
            int position = ((BaseViewHolder) view.getTag()).getAdapterPosition();
            AncillarySelectionFragment.CheckableInfoItem item = (AncillarySelectionFragment.CheckableInfoItem) adapter.getItem(position);
            if (Boolean.TRUE.equals(item.addon.IncludedInFare)) {
                return;
            }
            int flightIndex = ((AncillarySelectionFragment) androidx.fragment.app.FragmentManager.findFragment(view)).flightIndex;
            boolean chosen = adapter.extras.getFlightGroupComfortEntertainmentSelection(flightIndex, item.index, item.infoKey) != null;
            adapter.extras.setFlightGroupComfortEntertainmentSelection(flightIndex, item.index, item.infoKey,
                    chosen ? null : item.addon.Code, item.addon.Name);
            adapter.notifyItemChanged(position);
        }
    }
}
