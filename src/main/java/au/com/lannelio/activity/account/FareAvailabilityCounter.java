/*
 * Maps one item to a value picked by a selector fixed at construction. Selector 4 reads a fare's
 * total flight combinations and boxes it as an Integer. Any other selector throws
 * IllegalStateException naming that selector.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.models.flights.jsonapi.FareFirstFare;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class FareAvailabilityCounter<F, T> implements Function<F, T> {
    private final int selector;

    public FareAvailabilityCounter(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 4: // FareFirstResultsListFragment: the flight combinations a fare offers
                return (T) (Integer.valueOf(((FareFirstFare) item).totalFlightCombinations()));
            default:
                throw new IllegalStateException("FareAvailabilityCounter " + selector);
        }
    }
}
