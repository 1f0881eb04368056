/*
 * Maps an item to an iterable according to a numeric selector. Only selector 2 is handled, turning
 * a flight ancillary group into its flight group's flights, and any other selector throws.
 */
package listeners;

import au.com.lannelio.models.flights.FlightAncillaryGroup;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class FlightItemMapper implements Function<Object, Iterable<?>> {
    public final int selector;

    public FlightItemMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Iterable<?> apply(Object item) {
        switch (selector) {
            case 2: // AncillarySelectionActivity pager: a flight group's flights
                // The item must be a FlightAncillaryGroup; any other type fails with a
                // ClassCastException.
                return ((FlightAncillaryGroup) item).getFlightGroupData().Flights;
            default:
                throw new IllegalStateException("FlightItemMapper " + selector);
        }
    }
}
