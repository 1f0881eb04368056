/*
 * Opens the tapped hotel's details. The row's ViewHolder comes from the view's tag, and its
 * adapter position indexes the adapter's items. The hosting activity then gets the fragment in the
 * hotel list container together with the hotel.
 */
package au.com.lannelio.activity.hotels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;

/** A tap on a hotel card of the results list opens the hotel's details. */
public final class CardClickListener implements View.OnClickListener {
    public final HotelResultsRecyclerFragment.HotelResultsAdapter adapter;

    public CardClickListener(HotelResultsRecyclerFragment.HotelResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
        // The position is NO_POSITION (-1) while the row is unbound or being removed. Rows in
        // items that are not HotelSummaryData, such as non-hotel entries, are ignored.
        if (position >= 0 && adapter.items.get(position) instanceof HotelSummaryData) {
            // The cast needs the row to be inflated with a HotelResultsActivity context.
            HotelResultsActivity activity = (HotelResultsActivity) view.getContext();
            activity.openHotelDetails(activity.getSupportFragmentManager().findFragmentById(au.com.lannelio.R.id.fragment_container_hotel_list),
                    (HotelSummaryData) adapter.items.get(position));
        }
    }
}
