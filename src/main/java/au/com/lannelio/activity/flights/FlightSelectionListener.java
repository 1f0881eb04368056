package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.flights.FlightAncillaryGroup;

/**
 * The extras screen's host: the quote, its flight groups' extras, and the flight picked for seats.
 * The extras and seat pages read the same host as a FlightActivity or AppLocaleProvider.
 */
public interface FlightSelectionListener extends FlightActivity, AppLocaleProvider {
    boolean isAncillaryEnabled();

    FlightAncillaryGroup getAncillaryGroup(int groupIndex);

    QuoteBookingResponseV4 getQuoteBookingResponse();

    void onFlightSelected(int groupIndex, int flightIndex);

    @Override
    default FlightAncillaryGroup getFlightExtras(int groupIndex) {
        return getAncillaryGroup(groupIndex);
    }

    @Override
    default QuoteBookingResponseV4 getBookingInfo() {
        return getQuoteBookingResponse();
    }
}
