/*
 * Handles taps on rows of the extras list. Only selector 4 acts: it toggles one special service in
 * the booking extras the adapter holds, then redraws that row.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring_KeyValueOfstringstring;

import recycler.BaseViewHolder;

/**
 * Row clicks of the extras list, one case per selector (compiler-merged lambdas).
 */
public final class ItemClickListener implements View.OnClickListener {
    private final AncillarySelectionFragment.AncillaryAdapter adapter;
    private final int selector;

    public ItemClickListener(AncillarySelectionFragment.AncillaryAdapter adapter, int selector) {
        this.adapter = adapter;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 4) {
            // a special service row (queue jump) of a passenger: chosen, or no longer chosen
            int position = ((BaseViewHolder) view.getTag()).getAdapterPosition();
            AncillarySelectionFragment.CheckableAddonItem item = (AncillarySelectionFragment.CheckableAddonItem) adapter.getItem(position);
            // A service already included in the fare cannot be toggled, so the tap is ignored.
            if (Boolean.TRUE.equals(item.addon.IncludedInFare)) {
                return;
            }
            // The fragment's flight index and the row's index pick the service list, which is
            // edited in place rather than copied.
            ArrayOfKeyValueOfstringstring services = adapter.extras.getFlightGroupSpecialServices(((AncillarySelectionFragment) androidx.fragment.app.FragmentManager.findFragment(view)).flightIndex, item.index);
            ArrayOfKeyValueOfstringstring_KeyValueOfstringstring chosen = null;
            // The loop does not stop at a match, so if the key appears twice, the last entry is
            // the one removed; each tap removes at most one.
            for (ArrayOfKeyValueOfstringstring_KeyValueOfstringstring service : services) {
                if (item.infoKey.equals(service.Key)) {
                    chosen = service;
                }
            }
            // A present key means the service is chosen, so the tap removes it. An absent key is
            // added with the addon's code, so two taps restore the list.
            if (chosen != null) {
                services.remove(chosen);
            } else {
                services.add(new ArrayOfKeyValueOfstringstring_KeyValueOfstringstring(item.infoKey, item.addon.Code));
            }
            // Only this row is rebound, so its checked state follows the edited list.
            adapter.notifyItemChanged(position);
        }
    }
}
