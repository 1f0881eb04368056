/*
 * Tests whether a packages fare belongs to the flight group given at construction, by scanning the
 * group's fares for the same fare id. Only selector 1 is defined; any other throws on apply.
 */
package z4;

import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Predicate;

/**
 * Fare matchers, one case per selector (compiler-merged lambdas).
 */
public final class GroupFareMatcher implements Predicate<Object> {
    private final Object group;
    private final int selector;

    public GroupFareMatcher(Object group, int selector) {
        this.group = group;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1: // PackageFlightFirstResultsListFragment: the response's selected flight carries the leg's chosen fare
                // The id is read once, before the loop. For example, an item with id 42 matches a
                // group whose fares hold 17 and 42, and a group with no fares gives false.
                long fareId = ((PackagesApiV2.Fare) item).getFareId();
                for (Fare fare : ((FlightGroup) group).getFares()) {
                    if (fare.getFareId() == fareId) {
                        return true;
                    }
                }
                return false;
            default:
                throw new IllegalStateException("GroupFareMatcher " + selector);
        }
    }
}
