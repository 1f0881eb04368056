package au.com.lannelio.activity.flights;

import au.com.lannelio.models.ISearch;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class InsuranceFilter implements Predicate<Object> {
    private final int selector;

    public InsuranceFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 0) {
            // FlightCheckoutActivity.trackScreenView: a hotel search with its room chosen
            return ((ISearch) item).isSelectionsComplete();
        }
        throw new IllegalStateException("InsuranceFilter " + selector);
    }
}
