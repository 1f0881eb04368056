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
        if (selector == 8) {
            return item == null || ((HotelSearchRequest) item).getLocationName() == null;
        }
        return false;
    }
}
