package v4;

import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import collections.Function;

/** Maps an item to an amount, one case per selector (compiler-merged lambdas). */
public final class GroupComparator implements Function<Object, Number> {
    public final int selector;

    public GroupComparator(int selector) {
        this.selector = selector;
    }

    @Override
    public Number apply(Object item) {
        switch (selector) {
            case 9: // HotelCollectDialogFragment.CollectOptionHolder.bind: an instalment's amount in the billing currency
                return ((HotelAvailabiltyApi.Installment) item).billingCurrencyAmount;
            default:
                return 0;
        }
    }
}
