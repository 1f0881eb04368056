/*
 * Maps an item by a selector fixed at construction. Only selector 8 is handled, and it needs a
 * Flight, or the cast fails. Any other selector throws IllegalStateException when apply runs.
 */
package mappers;

import au.com.lannelio.models.flights.jsonapi.Flight;

import collections.Function;

/**
 * Maps list elements for display; case 8 gives a flight's formatted number.
 */
public final class ElementMapper implements Function<Object, Object> {
    private final int selector;

    public ElementMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 8:
                return ((Flight) item).getFlightNumberFormatted();
            default:
                throw new IllegalStateException("no case " + selector);
        }
    }
}
