package favourites;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.activity.hotels.HotelSearchRequestFragment;
import au.com.lannelio.models.hotels.HotelFavourite;

/**
 * A tap on a favourite hotel of the search form's strip searches that hotel.
 */
public final class CarSearchTask implements AdapterView.OnItemClickListener {
    public final HotelSearchRequestFragment fragment;

    public CarSearchTask(HotelSearchRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onFavouriteClicked((HotelFavourite) fragment.favouritesList.getAdapter().getItem(position));
    }
}
