/*
 * Tests a quoted flight group with selector 3, answering whether any of its flights offers bag,
 * seat or meal selection. Other selectors throw IllegalStateException.
 */
package functions;

import au.com.lannelio.easywsdl.bookingservicev4.AncillaryServicesAvailability;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;

import collections.Predicate;

/** Compiler-merged flight tests, one case per selector. */
public final class FlightPredicates implements Predicate {
    private final int selector;

    public FlightPredicates(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 3: // FlightConfirmationFragment.refreshView: a quoted flight group with baggage, seats or meals to choose
                for (FlightItemData flight : ((FlightGroupData) item).Flights) {
                    AncillaryServicesAvailability a = flight.AncillaryServicesAvailability;
                    // Boolean.TRUE.equals treats a null flag as false, so a choice the
                    // availability leaves out does not count. One true flag on any flight ends the
                    // scan.
                    if (a != null && (Boolean.TRUE.equals(a.BagSelection) || Boolean.TRUE.equals(a.SeatSelection) || Boolean.TRUE.equals(a.MealSelection))) {
                        return true;
                    }
                }
                // Reached when the group has no flights or none of them offers a choice.
                return false;
            default:
                throw new IllegalStateException("FlightPredicates " + selector);
        }
    }
}
