package v4;

import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;

import collections.Predicate;

/** Item tests, one case per selector. 8: a recent hotel search stored in the old format (no location name). */
public class IntPredicate implements Predicate<Object> {
    public final int selector;

    public IntPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 5) { // HotelDetailFragment.buildRoomFilters: a room type that can be paid at the hotel
            for (au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi.RatesCollectDetails rates
                    : ((au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi.RoomType) item).ratesCollectDetails.values()) {
                if (rates.hotelCollect != null) {
                    return true;
                }
            }
            return false;
        }
        if (selector == 6) { // HotelDetailFragment hotel address: a part of the address that is there
            return item != null && item.toString().trim().length() > 0;
        }
        if (selector == 8) {
            return item == null || ((HotelSearchRequest) item).getLocationName() == null;
        }
        return false;
    }
}
