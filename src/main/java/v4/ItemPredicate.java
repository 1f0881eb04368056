package v4;

import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import collections.Predicate;

/** Item tests, one case per selector (compiler-merged lambdas). */
public final class ItemPredicate implements Predicate<Object> {
    public final int selector;

    public ItemPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 6: // HotelCollectDialogFragment.onResume: a rate with a mandatory fee payable at the hotel
                return ((HotelAvailabiltyApi.RateCollectDetails) item).mandatoryFee > 0.0;
            default:
                return false;
        }
    }
}
