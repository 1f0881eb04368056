package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class SeatKeyMapper implements Function<Object, Object> {
    public final int selector;

    public SeatKeyMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 6: // SeatSelectionFragment row view types: a seat's place and size in the row
                au.com.lannelio.easywsdl.bookingservicev4.Seat seat = (au.com.lannelio.easywsdl.bookingservicev4.Seat) item;
                return seat.X + "-" + seat.Width;
            case 2: // AncillarySelectionActivity.onBackPressed: a flight's chosen seat as flight/seat
                PassengerFlightData flight = (PassengerFlightData) item;
                return flight.FlightUniqueId + "/" + flight.SeatCode;
            default:
                throw new IllegalStateException("SeatKeyMapper " + selector);
        }
    }
}
