package callbacks;

import au.com.lannelio.activity.packages.PackageFilterFragment;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Function;

/**
 * Filter row mappers, one case per selector (compiler-merged lambdas).
 */
public final class GroupComparator implements Function<Object, Object> {
    public final Object target;
    public final int selector;

    public GroupComparator(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 1: // PackageFilterFragment (flight-first): an airline filter option becomes its filter row
                PackageFilterFragment fragment = ((PackageFilterFragment.FilterAdapter) target).getFragment();
                return fragment.new AirlineFilterOption((PackagesApiV2.GenericFilterOption) item);
            default:
                throw new IllegalStateException("GroupComparator " + selector);
        }
    }
}
