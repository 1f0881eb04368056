package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;

/** The search form that a calendar or a frequent flyer picker works on: its flight request. */
public interface FlightSearchHost {
    FindFlightsRequest getRequest();

    default FindFlightsRequest getSearchRequest() {
        return getRequest();
    }

    default FindFlightsRequest getFlightsRequest() {
        return getRequest();
    }
}
