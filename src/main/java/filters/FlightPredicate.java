package filters;

import au.com.lannelio.activity.flights.PersonDataFragment;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;

import collections.Predicate;

/**
 * Tests against a flight (compiler-merged lambdas, one case per selector).
 * 1: a passenger's data for the flight given.
 * 2: a frequent flyer program of the airline of the field binding given.
 */
public class FlightPredicate implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public FlightPredicate(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1:
                return ((FlightItemData) value).FlightUniqueId.equals(((PassengerFlightData) item).FlightUniqueId);
            case 2:
                return ((PersonDataFragment.FlightFieldBinding) value).fieldData.CarrierCode.equals(((FrequentFlyerProgram) item).getProviderCode());
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
