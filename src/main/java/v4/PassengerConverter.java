package v4;

import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;

import collections.Function;

/** Mappers, one case per selector. 6: a passenger to the booking service's older passenger type. */
public class PassengerConverter implements Function<Object, PassengerData> {
    public final int selector;

    public PassengerConverter(int selector) {
        this.selector = selector;
    }

    @Override
    public PassengerData apply(Object item) {
        if (selector == 6) {
            return BookingServiceMappers.toOldVersion((PassengerDataV4) item);
        }
        throw new IllegalStateException("selector " + selector);
    }
}
