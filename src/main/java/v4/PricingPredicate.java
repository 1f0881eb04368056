package v4;

import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;

import collections.Predicate;

/** Row tests, one case per selector. 8: a passenger's flight data holds a frequent flyer number. */
public class PricingPredicate implements Predicate<Object> {
    public final int selector;

    public PricingPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 8) {
            return BookingServiceMappers.hasFrequentFlyerNumber((PassengerFlightData) item);
        }
        return false;
    }
}
