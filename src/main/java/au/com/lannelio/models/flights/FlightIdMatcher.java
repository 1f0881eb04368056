/*
 * Tests a fare against a fixed id for use as a predicate, handing the check to
 * FlightFareSelection.
 */
package au.com.lannelio.models.flights;

import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Predicate;

/**
 * Matches a fare by id: case 0 a package fare, case 1 a flight search fare.
 */
public final class FlightIdMatcher implements Predicate<Object> {
    private final int selector;
    private final long fareId;

    public FlightIdMatcher(int selector, long fareId) {
        this.selector = selector;
        this.fareId = fareId;
    }

    @Override
    public boolean apply(Object fare) {
        // Any selector other than 0 means a search fare; a fare of another type throws
        // ClassCastException.
        return selector == 0
                ? FlightFareSelection.matchesPackageFareId(fareId, (PackagesApiV2.Fare) fare)
                : FlightFareSelection.matchesFareId(fareId, (Fare) fare);
    }
}
