/*
 * On the positive button only, asks the activity's price-drop helper to unsubscribe; every other
 * button does nothing.
 */
package au.com.lannelio.activity.flights;

import android.content.DialogInterface;

import au.com.lannelio.activity.BaseFragment;

/**
 * The remove-price-alert dialog: OK removes the search's price alert, cancel keeps it.
 */
public class PriceDropRemoveListener implements DialogInterface.OnClickListener {
    public final FlightResultsActivity activity;
    public final BaseFragment fragment;

    public PriceDropRemoveListener(FlightResultsActivity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Skipped when there is no helper or it is still requesting, so repeated taps don't start
        // a second unsubscribe.
        if (which == DialogInterface.BUTTON_POSITIVE && activity.priceDrop != null && !activity.priceDrop.isRequesting()) {
            activity.priceDrop.unsubscribeFromPriceDrop();
        }
    }
}
