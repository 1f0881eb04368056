package handlers;

import au.com.lannelio.activity.packages.PackageFilterFragment;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst;

import collections.Function;

/**
 * Filter row mappers, one case per selector (compiler-merged lambdas).
 */
public final class AirlineMapper implements Function<Object, Object> {
    public final Object target;
    public final int selector;

    public AirlineMapper(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 5: // PackageFilterFragment (silo flights): an airline of the fare-first totals becomes its filter row
                PackageFilterFragment fragment = ((PackageFilterFragment.FilterAdapter) target).getFragment();
                return fragment.new AirlineFilterOption((PackagesApiV2FareFirst.FareFirstAirlineFilterSummary) item);
            default:
                throw new IllegalStateException("AirlineMapper " + selector);
        }
    }
}
