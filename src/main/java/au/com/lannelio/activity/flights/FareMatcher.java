package au.com.lannelio.activity.flights;

import au.com.lannelio.models.flights.jsonapi.IFare;

import collections.Predicate;

/**
 * Compiler-merged fare predicates over a list fragment, one case per selector.
 */
public class FareMatcher implements Predicate<Object> {
    public final Object target;
    public final int selector;

    public FareMatcher(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 0: // FlightFirstResultsListFragment.refreshSelection: the fare picked on the list
                return ((IFare) item).getFareId() == ((FlightFirstResultsListFragment) target).currentSelection.fareId;
            default:
                return false;
        }
    }
}
