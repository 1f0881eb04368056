/*
 * Handles the hotel upsell query of the booking success screen. A non-empty result is kept on the
 * fragment and fills its hotel list, while an empty result or an error hides the hotel offer. Both
 * paths first hide the loading indicator.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.models.hotels.jsonapi.HotelUpsellApi;

import net.servicestack.client.AsyncResult;

/**
 * BookingSuccessFragment's hotel offer: the upsell search's hotels go into the strip; none, or an
 * error, hides the offer.
 */
public final class HotelUpsellCallback extends AsyncResult<HotelUpsellApi.QueryResponse> {
    public final BookingSuccessFragment fragment;
    public final Object owner;

    public HotelUpsellCallback(BookingSuccessFragment fragment, Object owner) {
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public void success(HotelUpsellApi.QueryResponse response) {
        // A fragment with no activity is detached, so its views are left untouched and the result
        // is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.views.id(R.id.hotel_search_loading).gone();
        // A null response, null data, or a null or empty hotel summary list all count as no
        // hotels.
        if (response == null || response.data == null || response.data.hotelSummaries == null || response.data.hotelSummaries.isEmpty()) {
            fragment.updateHotelSearch(false);
            return;
        }
        // The response is stored on the fragment alongside the adapter built from it, so the
        // fragment holds the data the list shows.
        fragment.upsellResponse = response;
        fragment.hotelList.setAdapter(fragment.new HotelResultAdapter(response));
    }

    @Override
    public void error(Exception ex) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.views.id(R.id.hotel_search_loading).gone();
        fragment.updateHotelSearch(false);
    }
}
