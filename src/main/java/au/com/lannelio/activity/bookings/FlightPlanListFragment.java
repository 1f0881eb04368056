package au.com.lannelio.activity.bookings;

import au.com.lannelio.models.flights.AirportLookupItem;

/**
 * The flight plan list's airport helper: the airport handed back in an activity result.
 */
public final class FlightPlanListFragment {
    private FlightPlanListFragment() {
    }

    /** A copy of the airport for an intent extra (null stays null). */
    public static AirportLookupItem toAirportLookupAirport(AirportLookupItem airport) {
        return airport == null ? null : airport.clone();
    }
}
