package au.com.lannelio.activity.flights;

import au.com.lannelio.models.flights.Airport;

/** The host of an AirportSearchFragment, told which airport the user picked. */
public interface AirportSearchResultCallback {
    void onAirportSelected(AirportSearchFragment fragment, Airport airport);
}
