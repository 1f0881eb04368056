package au.com.lannelio.activity.flights;

import au.com.lannelio.models.ISearch;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class CarSearchFilter implements Predicate<Object> {
    private final int selector;

    public CarSearchFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 1) {
            // FlightCheckoutActivity.trackScreenView: a car search with its car chosen
            return ((ISearch) item).isSelectionsComplete();
        }
        throw new IllegalStateException("CarSearchFilter " + selector);
    }
}
