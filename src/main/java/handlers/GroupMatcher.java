package handlers;

import au.com.lannelio.models.cars.CarFilter;

import collections.Predicate;

/**
 * Finds an item of a list (compiler-merged lambdas, one case per selector).
 * 1: the car filter's passenger count group.
 */
public class GroupMatcher implements Predicate<Object> {
    private final int selector;

    public GroupMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1:
                return ((CarFilter.FilterGroup) item).getId() == CarFilter.GROUP_PAX_COUNT;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
