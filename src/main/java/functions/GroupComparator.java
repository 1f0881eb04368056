package functions;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;

import collections.Predicate;

import java.util.Comparator;

/**
 * Orders and tests (compiler-merged lambdas, one case per selector).
 * 4: saved passengers by name.
 * 5: saved passengers with frequent flyer data on a flight.
 */
public class GroupComparator implements Comparator<Object>, Predicate<Object> {
    private final int selector;

    public GroupComparator(int selector) {
        this.selector = selector;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (selector) {
            case 4:
                return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 5: {
                PassengerDataV4 passenger = (PassengerDataV4) item;
                return passenger.PassengersFlightData != null && !passenger.PassengersFlightData.isEmpty();
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
