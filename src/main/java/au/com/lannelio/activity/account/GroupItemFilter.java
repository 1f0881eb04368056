package au.com.lannelio.activity.account;

import au.com.lannelio.models.cars.CarFilter;

import collections.Predicate;

/** Selects items of a list (compiler-merged lambdas, one case per selector). */
public class GroupItemFilter implements Predicate<Object> {
    private final int selector;

    public GroupItemFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2: // CarFilterFragment.buildItems: a car filter group that leaves some cars out starts expanded
                return !((CarFilter.FilterGroup) item).isChecked();
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
