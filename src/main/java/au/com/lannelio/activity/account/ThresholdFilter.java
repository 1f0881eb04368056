package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;

import collections.Predicate;

/** Item tests against a threshold, one case per selector (compiler-merged lambdas). */
public final class ThresholdFilter implements Predicate<Object> {
    public final int selector;

    public ThresholdFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 15: // HotelFilterFragment neighbourhoods sorted by price: the ones with a price
                return ((HotelSearchApi.HotelNeighbourhood) item).getMinPrice() > 0;
            default:
                return false;
        }
    }
}
