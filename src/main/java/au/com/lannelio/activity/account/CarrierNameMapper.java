/*
 * Maps items to values by selector. Selector 4 turns a flight into its carrier's name, or null
 * when the flight has no carrier; any other selector throws.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.models.flights.jsonapi.Flight;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class CarrierNameMapper<F, T> implements Function<F, T> {
    private final int selector;

    public CarrierNameMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 4: // FareFirstResultsListFragment: the carrier of a flight
                // The cast to T is unchecked, so the caller's T must match what getName returns,
                // or a ClassCastException surfaces where the caller uses the value.
                return (T) (((Flight) item).getCarrier() == null ? null : ((Flight) item).getCarrier().getName());
            default:
                throw new IllegalStateException("CarrierNameMapper " + selector);
        }
    }
}
