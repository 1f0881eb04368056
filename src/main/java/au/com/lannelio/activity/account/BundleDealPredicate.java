package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import collections.Predicate;

/** Item tests, one case per selector (compiler-merged lambdas). */
public final class BundleDealPredicate implements Predicate<Object> {
    public final int selector;

    public BundleDealPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 5: // HotelDetailFragment.DetailAdapter.rebuildItems: a room with a mandatory fee
                return ((HotelAvailabiltyApi.TypedRoom) item).mandatoryFee > 0.0;
            default:
                return false;
        }
    }
}
