package filters;

import au.com.lannelio.models.hotels.IHotelLocationSearch;

import collections.Predicate;

/**
 * Predicates, one case per selector (compiler-merged lambdas).
 * 5: a hotel price paid later, at the hotel (PriceBreakdownView's currency disclaimer).
 * 6: a recent search that the destination list can show as a location row.
 */
public final class HotelFlattenFilter implements Predicate<Object> {
    public final int selector;

    public HotelFlattenFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 5:
                return !((au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData) item).IsPayableNow;
            case 6:
                return item instanceof IHotelLocationSearch;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
