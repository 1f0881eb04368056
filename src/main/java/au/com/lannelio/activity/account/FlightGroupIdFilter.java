package au.com.lannelio.activity.account;

import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;

import collections.Predicate;

/**
 * Compiler-merged predicates over a captured flight group id, one case per selector.
 */
public final class FlightGroupIdFilter implements Predicate<Object> {
    private final int selector;
    private final long groupId;

    public FlightGroupIdFilter(int selector, long groupId) {
        this.selector = selector;
        this.groupId = groupId;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1: // FareFirstResultsListFragment.FareSelection.setFare: the group kept from before
                return ((BaseFlightGroup) item).getFlightGroupId() == groupId;
            default:
                return false;
        }
    }
}
