package z4;

import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import collections.Predicate;

/** Rate tests against a currency, one case per selector (compiler-merged lambdas). */
public final class CurrencyFilter implements Predicate<Object> {
    public final String currencyCode;
    public final int selector;

    public CurrencyFilter(String currencyCode, int selector) {
        this.currencyCode = currencyCode;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 0: // HotelCollectDialogFragment.onResume: a rate the hotel bills in another currency
                String billing = ((HotelAvailabiltyApi.RateCollectDetails) item).hotelBillingCurrency;
                return billing != null && !billing.equals(currencyCode);
            default:
                return false;
        }
    }
}
