package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.flights.FlightAncillaryGroup;

/**
 * A screen that holds a quote and the extras chosen for its flight groups, as the seat map reads
 * them.
 */
public interface AppLocaleProvider {
    FlightAncillaryGroup getFlightExtras(int groupIndex);

    QuoteBookingResponseV4 getBookingInfo();
}
