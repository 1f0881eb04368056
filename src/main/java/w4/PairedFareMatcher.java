package w4;

import au.com.lannelio.models.flights.jsonapi.Fare;

import collections.Predicate;

/**
 * Fare predicates, one case per selector (compiler-merged lambdas).
 */
public final class PairedFareMatcher implements Predicate<Object> {
    private final int selector;

    public PairedFareMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 6: // PackageFlightFirstResultsListFragment: a fare sold as a pair (the group gets the paired row)
                return ((Fare) item).getPairedFareCount() > 0;
            default:
                throw new IllegalStateException("PairedFareMatcher " + selector);
        }
    }
}
