/*
 * A predicate whose test is chosen by selector. Selector 1 matches a fare whose id equals the fare
 * currently selected on the flight results list, reached through the target adapter. Any other
 * selector answers false.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.models.flights.jsonapi.IFare;

import collections.Predicate;

/**
 * Compiler-merged predicates, one case per selector.
 */
public class AppLocaleBuilder implements Predicate<Object> {
    public final Object target;
    public final int selector;

    public AppLocaleBuilder(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1: // FlightFirstResultsListFragment footer row: the fare picked on the list
                // The casts require an IFare item and a ResultsAdapter target, and
                // currentSelection must be set.
                return ((IFare) item).getFareId() == ((FlightFirstResultsListFragment.ResultsAdapter) target).getFragment().currentSelection.fareId;
            default:
                return false;
        }
    }
}
