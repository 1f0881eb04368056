package handlers;

import au.com.lannelio.models.flights.jsonapi.Fare;

import collections.Predicate;

/**
 * Compiler-merged predicates, one case per selector.
 */
public final class PairedFareMatcher implements Predicate<Object> {
    private final int selector;

    public PairedFareMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 4: // FlightFirstResultsListFragment: a fare sold only with a paired return fare
                return ((Fare) item).getPairedFareCount() > 0;
            default:
                return false;
        }
    }
}
