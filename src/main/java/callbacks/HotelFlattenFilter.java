package callbacks;

import au.com.lannelio.models.cars.CarFilter;

import collections.Predicate;

/** Finds an item of a list (compiler-merged lambdas, one case per selector). */
public class HotelFlattenFilter implements Predicate<Object> {
    private final int selector;

    public HotelFlattenFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 0: // CarFilterFragment.buildItems: the pick-up type group
                return ((CarFilter.FilterGroup) item).getId() == CarFilter.GROUP_PICK_UP_TYPE;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
