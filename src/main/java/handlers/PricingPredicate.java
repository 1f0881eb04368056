package handlers;

import au.com.lannelio.models.cars.CarFilter;

import collections.Predicate;

/**
 * Finds an item of a list (compiler-merged lambdas, one case per selector).
 * 2: the car filter's transmission group.
 */
public class PricingPredicate implements Predicate<Object> {
    private final int selector;

    public PricingPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2:
                return ((CarFilter.FilterGroup) item).getId() == CarFilter.GROUP_TRANSMISSION;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
