/*
 * Search response whose getSearchData returns the flight-first data held in data.
 */
package au.com.lannelio.models.flights.jsonapi;

public class FlightFirstResponse extends FlightsSearchResponseBase {
    private FlightFirstSearchData data = null;

    @Override
    public FlightFirstSearchData getSearchData() {
        return data;
    }
}
