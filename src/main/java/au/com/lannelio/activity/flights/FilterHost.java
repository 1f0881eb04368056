package au.com.lannelio.activity.flights;

import flightsearch.FlightFilter;

/** The screen the flight filter applies to: the filter, and whether it was applied with the done button. */
public interface FilterHost {
    void applyFilter(FlightFilter filter, boolean done);
}
