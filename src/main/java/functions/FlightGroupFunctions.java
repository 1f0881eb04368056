package functions;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;

import collections.Function;

/** Compiler-merged flight group mappings, one case per selector. */
public final class FlightGroupFunctions implements Function {
    private final int selector;

    public FlightGroupFunctions(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 6: // FlightConfirmationFragment.refreshView: a quoted flight group's selection token
                return ((FlightGroupData) item).ClientSelectionToken;
            case 8: // FlightConfirmationFragment.refreshView: a package flight's number
                return ((FlightItemData) item).getFlightNumberFormatted();
            default:
                throw new IllegalStateException("FlightGroupFunctions " + selector);
        }
    }
}
