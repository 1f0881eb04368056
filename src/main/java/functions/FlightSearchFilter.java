package functions;

import au.com.lannelio.models.ISearch;

import collections.Predicate;

/** Compiler-merged tests, one case per selector. */
public final class FlightSearchFilter implements Predicate {
    private final int selector;

    public FlightSearchFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 3: // FlightConfirmationActivity.trackScreenView: a flight search with all its legs chosen
                return ((ISearch) item).isSelectionsComplete();
            case 2: // FlightCheckoutActivity.onCreate: a flight search with all its legs chosen
                return ((ISearch) item).isSelectionsComplete();
            default:
                throw new IllegalStateException("FlightSearchFilter " + selector);
        }
    }
}
