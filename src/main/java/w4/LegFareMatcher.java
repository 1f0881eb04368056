/*
 * Tests a packages fare against the pending leg fare selection given at construction. The selector
 * picks the test, and only case 3 is defined: it compares the fare's id with the selection's
 * fareId.
 */
package w4;

import au.com.lannelio.activity.packages.LegFareSelection;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Predicate;

/**
 * Fare matchers, one case per selector (compiler-merged lambdas).
 */
public final class LegFareMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public LegFareMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 3: // PackageFlightFirstResultsListFragment.getFlightGroup: the fare pending on an earlier leg
                return ((PackagesApiV2.Fare) item).getFareId() == ((LegFareSelection) value).fareId;
            default:
                // An unhandled selector throws on the first apply instead of quietly matching
                // nothing.
                throw new IllegalStateException("LegFareMatcher " + selector);
        }
    }
}
