package flightsearch;

import au.com.lannelio.models.flights.FlightFareSelection;

/** A search with chosen fares per leg (a flight search, or a package's flights), as the trip review opens a leg's detail. */
public interface SearchModel {
    String getAppSearchID();

    /** the fare chosen for the leg */
    FlightFareSelection getFlightFareSelection(int legIndex);
}
