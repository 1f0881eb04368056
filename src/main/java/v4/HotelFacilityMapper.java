package v4;

import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;

import collections.Function;

/** Maps a list item to its text line, one case per selector (compiler-merged lambdas). */
public final class HotelFacilityMapper implements Function<Object, String> {
    public final int selector;

    public HotelFacilityMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        switch (selector) {
            case 15: // HotelTextRecyclerFragment facilities tab: a hotel facility's name
                return ((HotelDetailData.Facility) item).name;
            default:
                return String.valueOf(item);
        }
    }
}
