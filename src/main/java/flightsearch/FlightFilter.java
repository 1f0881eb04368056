package flightsearch;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;

/**
 * The filter and sort state of a flight search as the results, filter and price-drop screens use
 * it: the models' FlightFilter with the members those screens read.
 */
public class FlightFilter extends au.com.lannelio.models.flights.FlightFilter {
    private static final long serialVersionUID = 1L;

    public FlightFilter(FindFlightsRequest request) {
        super(request);
    }
}
