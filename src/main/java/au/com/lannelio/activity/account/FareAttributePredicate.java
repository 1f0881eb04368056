package au.com.lannelio.activity.account;

import au.com.lannelio.models.flights.jsonapi.FareAttribute;

import collections.Predicate;

/**
 * Compiler-merged predicates, one case per selector.
 */
public final class FareAttributePredicate implements Predicate<Object> {
    private final int selector;

    public FareAttributePredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 5: // FlightFirstResultsListFragment: a fare attribute the fare list shows a header for
                return item != null && ((FareAttribute) item).getAttributeType() != null;
            default:
                return false;
        }
    }
}
