package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerFieldData;

import collections.Function;

/**
 * Mappers to text (compiler-merged lambdas, one case per selector).
 * 6: a frequent flyer field to its program.
 */
public final class IndexedStringMapper implements Function<Object, String> {
    public final int selector;

    public IndexedStringMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        if (selector == 6) {
            return ((PassengerFieldData) item).Label;
        }
        throw new IllegalStateException("selector " + selector);
    }
}
