package carsupport;

import au.com.lannelio.models.cars.jsonapi.Equipment;

import collections.Predicate;

/**
 * Matches items (compiler-merged lambdas, one case per selector).
 * 0: a car extra the user has chosen at least one of.
 */
public class FareMatcher implements Predicate<Object> {
    private final int selector;

    public FareMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 0:
                return ((Equipment) item).get_selectedQuantity() > 0;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
