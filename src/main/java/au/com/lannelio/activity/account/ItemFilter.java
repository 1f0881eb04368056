package au.com.lannelio.activity.account;

import au.com.lannelio.models.ISearch;

import collections.Predicate;

/** Compiler-merged tests, one case per selector. */
public class ItemFilter implements Predicate {
    private final int selector;

    public ItemFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 4: // FlightConfirmationActivity.trackScreenView: a car search with its car chosen
                return ((ISearch) item).isSelectionsComplete();
            case 1: // FlightCheckoutActivity.trackScreenView: a flight search with all its legs chosen
                return ((ISearch) item).isSelectionsComplete();
            default:
                throw new IllegalStateException("ItemFilter " + selector);
        }
    }
}
