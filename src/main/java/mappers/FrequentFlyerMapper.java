/*
 * Converts an item to a frequent flyer program through the booking service mappers. Only selector
 * 7 is handled; apply throws IllegalStateException for any other selector.
 */
package mappers;

import au.com.lannelio.easywsdl.BookingServiceMappers;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;

import collections.Function;

/** Mappers, one case per selector. 7: a passenger's flight data to its frequent flyer program. */
public class FrequentFlyerMapper implements Function<Object, FrequentFlyerProgram> {
    public final int selector;

    public FrequentFlyerMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public FrequentFlyerProgram apply(Object item) {
        if (selector == 7) {
            // The item must be a PassengerFlightData, or the cast throws ClassCastException.
            return BookingServiceMappers.toFrequentFlyerProgram((PassengerFlightData) item);
        }
        throw new IllegalStateException("selector " + selector);
    }
}
