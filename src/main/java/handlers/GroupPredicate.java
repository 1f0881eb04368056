package handlers;

import au.com.lannelio.models.cars.CarFilter;

import collections.Predicate;

/**
 * Finds an item of a list (compiler-merged lambdas, one case per selector).
 * 1: the car filter's car size group.
 */
public class GroupPredicate implements Predicate<Object> {
    private final int selector;

    public GroupPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1:
                return ((CarFilter.FilterGroup) item).getId() == CarFilter.GROUP_CAR_SIZE;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
