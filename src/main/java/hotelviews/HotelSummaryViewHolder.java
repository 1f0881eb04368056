package hotelviews;

import android.view.ViewGroup;

import au.com.lannelio.R;

import recycler.BaseViewHolder;

/**
 * A hotel card of the results list. layoutMode 1 is the list card, which has the location row.
 */
public class HotelSummaryViewHolder extends BaseViewHolder {
    public int layoutMode = 1;

    public HotelSummaryViewHolder(ViewGroup parent) {
        super(parent, R.layout.cell_hotel_summary);
        // the results adapter reads the binder field itself
        getBinder();
    }
}
