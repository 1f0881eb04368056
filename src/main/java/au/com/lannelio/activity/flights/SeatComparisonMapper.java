/*
 * Maps items to keys by selector: selector 0 turns a PassengerFlightData into a flight-and-seat
 * string, so seat choices can be compared as plain strings.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class SeatComparisonMapper implements Function<Object, Object> {
    public final int selector;

    public SeatComparisonMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 0: // AncillarySelectionActivity.onBackPressed: a flight's quoted seat as flight/seat
                PassengerFlightData flight = (PassengerFlightData) item;
                // Example: flight id ABC123 with seat 14C gives "ABC123/14C"; a null seat code
                // gives "ABC123/null" under Java string concatenation.
                return flight.FlightUniqueId + "/" + flight.SeatCode;
            default:
                // Unknown selectors fail at once instead of returning a key.
                throw new IllegalStateException("SeatComparisonMapper " + selector);
        }
    }
}
