package functions;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;

import collections.Predicate;

import java.util.Comparator;

/**
 * Orders and tests (compiler-merged lambdas, one case per selector).
 * 4: saved passengers by name.
 * 5: saved passengers with frequent flyer data on a flight.
 * 8: seats by their fee, cheapest first (SeatSelectionFragment).
 * 6: a booking's passenger groups by passenger type (adults, children, infants).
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
            case 8:
                return ((au.com.lannelio.easywsdl.bookingservicev4.Seat) a).SeatFee.compareTo(((au.com.lannelio.easywsdl.bookingservicev4.Seat) b).SeatFee);
            case 6:
                return Integer.compare(passengerTypeOrder((java.util.List<?>) a), passengerTypeOrder((java.util.List<?>) b));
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

    private static int passengerTypeOrder(java.util.List<?> group) {
        Object type = group.isEmpty() ? null : ((au.com.lannelio.easywsdl.bookingservicev4.PassengerPriceBreakdownData) group.get(0)).Passengertype;
        au.com.lannelio.easywsdl.Enums.PassengerType passengerType = type == null ? null : au.com.lannelio.easywsdl.Enums.PassengerType.fromString(type.toString());
        return passengerType == null ? Integer.MAX_VALUE : passengerType.ordinal();
    }
}
