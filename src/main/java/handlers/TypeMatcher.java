package handlers;

import au.com.lannelio.models.cars.CarFilter;

import collections.Predicate;

/**
 * Finds an item of a list by its kind (compiler-merged lambdas, one case per selector).
 * 1: the car filter's total price group.
 */
public class TypeMatcher implements Predicate<Object> {
    private final int selector;

    public TypeMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1:
                return item instanceof CarFilter.TotalPriceFilterGroup;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
