package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class PassengerFlightMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public PassengerFlightMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 3) {
            // PersonDataFragment: a saved passenger's flight with a frequent flyer number of the field binding's airline
            PassengerFlightData flight = (PassengerFlightData) item;
            return flight.FrequentFlyerNo != null && ((PersonDataFragment.FlightFieldBinding) value).fieldData.CarrierCode.equals(flight.FrequentFlyerCarrierCode);
        }
        throw new IllegalStateException("selector " + selector);
    }
}
