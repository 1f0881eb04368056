package au.com.lannelio.activity.flights;

import flightsearch.FlightSearch;

/**
 * A screen told that a fare was picked for a leg (onFlightSelected). The results screen checks it
 * against the cart and moves on (checkConflictingFlights); the cart screen clears the results it
 * came through (clearBackStackOnSelect). Each screen implements the one it does.
 */
public interface ConfirmationCallbacks {
    default void onFlightSelected(FlightSearch search, int legIndex, boolean changed) {
        checkConflictingFlights(search, legIndex, changed);
    }

    default void checkConflictingFlights(FlightSearch search, int legIndex, boolean changed) {
        clearBackStackOnSelect(search, legIndex, changed);
    }

    default void clearBackStackOnSelect(FlightSearch search, int legIndex, boolean changed) {
    }
}
