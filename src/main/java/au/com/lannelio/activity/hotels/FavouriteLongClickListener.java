/*
 * Deletes a favourite hotel on long press. The entry keyed by the hotel token is removed from the
 * SharedPreferences file for the current region's country code. The row is then taken out of the
 * adapter's list, and the list is told which position went.
 */
package au.com.lannelio.activity.hotels;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.models.hotels.HotelFavourite;

/** A long press on a favourite hotel removes it from the country's favourites. */
public final class FavouriteLongClickListener implements View.OnLongClickListener {
    public final HotelFavouritesListFragment.FavouritesAdapter adapter;

    public FavouriteLongClickListener(HotelFavouritesListFragment.FavouritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
        if (position < 0 || !(adapter.items.get(position) instanceof HotelFavourite)) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
        HotelFavourite favourite = (HotelFavourite) adapter.items.get(position);
        // The file name is built from the region at press time. A favourite stored under another
        // country's file is not touched.
        view.getContext().getSharedPreferences("FavouriteHotels_" + AppContext.getRegion().getCountryCode(), Context.MODE_PRIVATE)
                .edit().remove(favourite.getHotelToken()).apply();
        // The list is changed before notifyItemRemoved, so the adapter's count already matches
        // when RecyclerView reacts.
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        return true;
    }
}
