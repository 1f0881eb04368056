/*
 * For selector 3, accepts a flight group when any of its flights has a unique id in the captured
 * field binding's id set. Any other selector throws IllegalStateException on every call, so each
 * instance must be built with a handled selector.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class PhoneCountryMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public PhoneCountryMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 3) {
            // PersonDataFragment: a flight group holding a flight of the field binding given
            PersonDataFragment.FlightFieldBinding binding = (PersonDataFragment.FlightFieldBinding) value;
            // Returns at the first flight that matches. A group with an empty flight list yields
            // false.
            for (FlightItemData flight : ((FlightGroupData) item).Flights) {
                if (binding.flightUniqueIds.contains(flight.FlightUniqueId)) return true;
            }
            return false;
        }
        throw new IllegalStateException("selector " + selector);
    }
}
