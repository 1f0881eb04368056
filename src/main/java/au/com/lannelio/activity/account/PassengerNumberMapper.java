/*
 * Gives a chosen passenger's flight data list under selector 3, so a caller can flatten passengers
 * into their flights. Any other selector throws IllegalStateException naming it.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerDataV4;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class PassengerNumberMapper implements Function<Object, Iterable<?>> {
    public final int selector;

    public PassengerNumberMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Iterable<?> apply(Object item) {
        switch (selector) {
            case 3: // AncillarySelectionActivity.onBackPressed: a chosen passenger's flight data
                // The passenger's own field is returned as is, so the caller iterates the same
                // list the passenger holds.
                return ((AnonymousPassengerDataV4) item).PassengersFlightData;
            default:
                throw new IllegalStateException("PassengerNumberMapper " + selector);
        }
    }
}
