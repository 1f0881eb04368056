/*
 * Maps an item to an iterable by a selector fixed at construction: selector 2 casts the item to a
 * passenger record and yields its flight data list.
 */
package listeners;

import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerDataV4;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class PassengerMapper implements Function<Object, Iterable<?>> {
    public final int selector;

    public PassengerMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Iterable<?> apply(Object item) {
        switch (selector) {
            case 2: // AncillarySelectionActivity.onBackPressed: a quoted passenger's flight data
                return ((AnonymousPassengerDataV4) item).PassengersFlightData;
            // An unknown selector is not rejected by the constructor, only here, on the first
            // apply.
            default:
                throw new IllegalStateException("PassengerMapper " + selector);
        }
    }
}
