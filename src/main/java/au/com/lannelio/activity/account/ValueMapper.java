package au.com.lannelio.activity.account;

import au.com.lannelio.models.flights.jsonapi.Journey;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class ValueMapper<F, T> implements Function<F, T> {
    private final int selector;

    public ValueMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 16: // FareFirstFare.totalFlightGroups: a journey's flight groups
                return (T) ((Journey) item).getFlightGroups();
            case 4: // FlightConfirmationActivity.trackScreenView: the window's search as a flight search
                return (T) (flightsearch.FlightSearch) item;
            case 2: // FlightCheckoutActivity.onCreate: the window's search as a flight search
                return (T) (flightsearch.FlightSearch) item;
            case 7: // SeatSelectionFragment: a seat to its deck
                return (T) (((au.com.lannelio.easywsdl.bookingservicev4.Seat) item).SeatAttributes != null
                        && ((au.com.lannelio.easywsdl.bookingservicev4.Seat) item).SeatAttributes.contains(au.com.lannelio.easywsdl.bookingservicev4.Seat.SEAT_ATTRIBUTE_UPPER_DECK) ? "Upper deck" : "Main deck");
            default:
                throw new IllegalStateException("ValueMapper " + selector);
        }
    }
}
