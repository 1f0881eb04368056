package functions;

import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;

import collections.Function;

/**
 * Mappers to text (compiler-merged lambdas, one case per selector).
 * 2: a flight to its formatted flight number.
 */
public class ListMapper implements Function<Object, String> {
    private final int selector;

    public ListMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        if (selector == 2) {
            return ((FlightItemData) item).getFlightNumberFormatted();
        }
        throw new IllegalStateException("selector " + selector);
    }
}
