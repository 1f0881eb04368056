package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import collections.Function;

/** Maps an item to its label, one case per selector (compiler-merged lambdas). */
public final class AmenityMapper implements Function<Object, String> {
    public final int selector;

    public AmenityMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        switch (selector) {
            case 14: // HotelDetailFragment.buildRoomFilters: a room amenity filter's name
                return ((HotelAvailabiltyApi.FilterItem) item).name;
            default:
                return String.valueOf(item);
        }
    }
}
