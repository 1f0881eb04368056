package au.com.lannelio.activity.account;

import au.com.lannelio.activity.packages.PackageFilterFragment;

import collections.Function;

/**
 * Filter row mappers, one case per selector (compiler-merged lambdas).
 */
public final class StopsOptionMapper implements Function<Object, Object> {
    public final Object target;
    public final int selector;

    public StopsOptionMapper(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 1: // PackageFilterFragment (flight-first): a number of stops becomes its option row
                PackageFilterFragment fragment = ((PackageFilterFragment.FilterAdapter) target).getFragment();
                return fragment.new StopsFilterOption((Integer) item);
            default:
                throw new IllegalStateException("StopsOptionMapper " + selector);
        }
    }
}
