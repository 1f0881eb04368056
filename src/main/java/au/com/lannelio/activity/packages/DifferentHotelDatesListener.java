/*
 * Keeps the search fragment's different-hotel-dates flag in step with a switch. Turning the switch
 * off copies the flight's from and to dates onto both parts of the request, and every real change
 * redraws the fragment's summary views.
 */
package au.com.lannelio.activity.packages;

import android.widget.CompoundButton;

import au.com.lannelio.models.packages.PackageSearchRequest;

/**
 * The "different hotel dates" switch: turned off, the hotel stay follows the flight dates again.
 */
public class DifferentHotelDatesListener implements CompoundButton.OnCheckedChangeListener {
    public final PackageSearchRequestFragment fragment;

    public DifferentHotelDatesListener(PackageSearchRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // A call with the value already held returns early, so no dates are reset and nothing is
        // redrawn.
        if (fragment.differentHotelDates == checked) {
            return;
        }
        fragment.differentHotelDates = checked;
        if (!checked) {
            fragment.searchRequest.setDates(PackageSearchRequest.FLAG_BOTH, fragment.searchRequest.flight.getFromDate(), fragment.searchRequest.flight.getToDate());
        }
        fragment.refreshSummaryViews();
    }
}
