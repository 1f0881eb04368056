package au.com.lannelio.activity.account;

import au.com.lannelio.models.cars.CarFilter;

import collections.Function;

/** Maps items of a list (compiler-merged lambdas, one case per selector). */
public class GroupItemFilter implements Function<Object, Object> {
    private final int selector;

    public GroupItemFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 2: // CarFilterFragment.buildItems: a car filter group that leaves some cars out (null for the others)
                return ((CarFilter.FilterGroup) item).isChecked() ? null : item;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
