package au.com.lannelio.models.flights;

import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;

import collections.Predicate;

/**
 * Matches the fare a selection holds: case 0 within a flight group, case 1 among fare-first
 * fares, case 2 within a group found through the search.
 */
public final class FareSelectionMatcher implements Predicate<Object> {
    private final FlightFareSelection selection;
    private final int selector;

    public FareSelectionMatcher(FlightFareSelection selection, int selector) {
        this.selection = selection;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object fare) {
        switch (selector) {
            case 0:
                return FlightFareSelection.matchesSelectedFromGroup(selection, (Fare) fare);
            case 1:
                return FlightFareSelection.matchesSelectedFareFirst(selection, (FareFirstFare) fare);
            default:
                return FlightFareSelection.matchesSelectedFromSearch(selection, (Fare) fare);
        }
    }
}
