/*
 * Tests an item according to the selector. Selector 3 accepts passenger flight data whose flight
 * belongs to the FlightGroupData held in value, and any other selector throws.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class FlightGroupPassengerMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public FlightGroupPassengerMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 3) {
            // PersonDataFragment: the passenger's data for a flight of the flight group given
            String uniqueId = ((PassengerFlightData) item).FlightUniqueId;
            // A linear scan of the group's flights by unique id. A match on any one flight is
            // enough, and a null uniqueId never matches because equals returns false.
            for (FlightItemData flight : ((FlightGroupData) value).Flights) {
                if (flight.FlightUniqueId.equals(uniqueId)) return true;
            }
            return false;
        }
        // An unknown selector fails loudly rather than quietly answering false.
        throw new IllegalStateException("selector " + selector);
    }
}
