package au.com.lannelio.activity.flights;

import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.bookingservicev4.BaggageOption;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class ItineraryHotelFilter implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public ItineraryHotelFilter(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 1) {
            // PersonDataFragment: a baggage option whose code starts like the (longer) code given, ignoring case
            String code = ((BaggageOption) item).BaggageKey;
            return code != null && code.length() >= 4 && ((String) value).regionMatches(true, 0, code, 0, 4);
        }
        if (selector == 2) {
            // PriceBreakdownView: a hotel priced in another currency than the app's
            String currency = ((HotelItineraryItemData) item).SupplierCurrency;
            return currency != null && !currency.equals(((AppConfig2) value).getCurrencyCode());
        }
        throw new IllegalStateException("selector " + selector);
    }
}
