package v4;

import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;

import collections.Predicate;

/** Row tests, one case per selector. 8: a child passenger of a booking. */
public class TypeMatcher implements Predicate<Object> {
    public final int selector;

    public TypeMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 8) {
            return MakeBookingResponse.isChild((PassengerData) item);
        }
        return false;
    }
}
