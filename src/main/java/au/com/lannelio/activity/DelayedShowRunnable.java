package au.com.lannelio.activity;

import au.com.lannelio.activity.hotels.HotelFilterFragment;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;

import collections.Function;

/** Merged lambdas of the filter screens, one case per selector. */
public final class DelayedShowRunnable implements Function<Object, Object> {
    public final Object target;
    public final int selector;

    public DelayedShowRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 2: { // HotelFilterFragment amenities section: an amenity as an option row
                HotelFilterFragment fragment = ((HotelFilterFragment.FilterAdapter) target).outer();
                return fragment.new OptionFilterItem(au.com.lannelio.R.id.hotel_filter_amenity, ((HotelSearchApi.HotelAmenity) item).getName());
            }
            default:
                return null;
        }
    }
}
