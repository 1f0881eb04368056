package filters;

import au.com.lannelio.activity.flights.PersonDataFragment;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 * 3: a frequent flyer field binding that covers none of the passenger's flights.
 */
public class FareMatcher implements Predicate<Object> {
    private final int selector;

    public FareMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 3) {
            return ((PersonDataFragment.FlightFieldBinding) item).getMatchingPassengerFlights().isEmpty();
        }
        throw new IllegalStateException("selector " + selector);
    }
}
