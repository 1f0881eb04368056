package listeners;

import android.content.DialogInterface;

import au.com.lannelio.activity.hotels.HotelFilterFragment;

/**
 * The "filter leaves no results" notice: once dismissed (OK), the filter panel stays open with its filter as set, to be
 * changed, as the car filter's notice leaves its panel; closing it would send a search that finds nothing.
 */
public final class FilterEmptyListener implements DialogInterface.OnDismissListener {
    public final HotelFilterFragment fragment;

    public FilterEmptyListener(HotelFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
