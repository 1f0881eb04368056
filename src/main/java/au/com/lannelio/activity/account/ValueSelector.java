package au.com.lannelio.activity.account;

import au.com.lannelio.models.cars.jsonapi.Equipment;

import collections.Function;

/**
 * Picks a number from an item (compiler-merged lambdas, one case per selector).
 * 3: a car extra's cost, its charge times the quantity chosen.
 */
public class ValueSelector implements Function<Object, Number> {
    private final int selector;

    public ValueSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public Number apply(Object item) {
        switch (selector) {
            case 3: {
                Equipment equipment = (Equipment) item;
                return equipment.getCharge() * equipment.get_selectedQuantity();
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
