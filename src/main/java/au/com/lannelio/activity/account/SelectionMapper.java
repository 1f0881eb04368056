package au.com.lannelio.activity.account;

import au.com.lannelio.models.cars.jsonapi.Equipment;
import au.com.lannelio.models.cars.jsonapi.SelectionAddOn;

import collections.Function;

/**
 * Maps an item to what a request sends for it (compiler-merged lambdas, one case per selector).
 * 2: a chosen car extra as the cart's add-on (its type code and quantity).
 */
public class SelectionMapper<T> implements Function<Object, T> {
    private final int selector;

    public SelectionMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        switch (selector) {
            case 2: {
                Equipment equipment = (Equipment) item;
                return (T) new SelectionAddOn(equipment.getTypeCode(), equipment.get_selectedQuantity());
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
