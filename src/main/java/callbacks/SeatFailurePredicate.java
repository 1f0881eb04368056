package callbacks;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.cars.CarFilter;

import collections.Predicate;

/** Finds an item of a list (compiler-merged lambdas, one case per selector). */
public class SeatFailurePredicate implements Predicate<Object> {
    private final int selector;

    public SeatFailurePredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1: // BookingSuccessFragment: a failed seat booking with Galileo
                return item == Enums.BookingProviders.Galileo;
            case 0: // CarFilterFragment.buildItems: the rental agent group
                return ((CarFilter.FilterGroup) item).getId() == CarFilter.GROUP_AGENT;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
