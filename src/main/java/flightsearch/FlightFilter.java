package flightsearch;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;

/**
 * The filter and sort state of one flight search (its members are FlightFilterState's).
 */
public class FlightFilter extends FlightFilterState {
    private static final long serialVersionUID = 1L;

    public FlightFilter(FindFlightsRequest request) {
        super(request);
    }
}
