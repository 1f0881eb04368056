package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerDataV4;

import collections.Function;

/** Mappers, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 8: a passenger option to the booking service's older type. */
public class PassengerOptionConverter<T> implements Function<Object, T> {
    public final int selector;

    public PassengerOptionConverter(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        if (selector == 2) { // FlightFirstResultsListFragment: a filter-reset flag's message
            return (T) ((android.util.Pair<?, ?>) item).second;
        }
        if (selector == 8) {
            return (T) BookingServiceMappers.toOldVersion((AnonymousPassengerDataV4) item);
        }
        throw new IllegalStateException("selector " + selector);
    }
}
