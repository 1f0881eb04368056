package v4;

import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;

import collections.Predicate;

/** Row tests, one case per selector. 5: an adult passenger of a booking. */
public class IndexedPredicate implements Predicate<Object> {
    public final int selector;

    public IndexedPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 5) {
            return MakeBookingResponse.isAdult((PassengerData) item);
        }
        return false;
    }
}
