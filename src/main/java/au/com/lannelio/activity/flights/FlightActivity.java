package au.com.lannelio.activity.flights;

import au.com.lannelio.models.flights.FlightAncillaryGroup;

/**
 * A screen that holds a quote's flight groups and the extras chosen for them.
 */
public interface FlightActivity {
    FlightAncillaryGroup getFlightExtras(int groupIndex);
}
