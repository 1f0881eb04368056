package au.com.lannelio.activity.hotels;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.models.hotels.HotelFavourite;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.SearchText;

/**
 * A tap on a favourite hotel: a screen that takes favourites is told of it; else the favourites
 * screen returns a search for that hotel to the search form that opened it.
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final HotelFavouritesListFragment.FavouritesAdapter adapter;

    public FavouriteClickListener(HotelFavouritesListFragment.FavouritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
        if (position < 0 || !(adapter.items.get(position) instanceof HotelFavourite)) {
            return;
        }
        HotelFavourite favourite = (HotelFavourite) adapter.items.get(position);
        Activity activity = (Activity) view.getContext();
        if (activity instanceof HotelFavouritesListFragment.OnFavouriteClickListener) {
            ((HotelFavouritesListFragment.OnFavouriteClickListener) activity).onFavouriteClicked(favourite);
            return;
        }
        HotelSearchRequest request = new HotelSearchRequest();
        request.setLocationName(SearchText.makeFavouriteHotelSearch(favourite));
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("HotelSearchActivity.HotelSearchRequest", (android.os.Parcelable) request));
        activity.finish();
    }
}
