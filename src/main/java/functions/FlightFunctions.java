package functions;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.models.flights.jsonapi.Flight;

import collections.Function;

/** Compiler-merged flight lambdas, one case per selector (tests answer a Boolean). */
public final class FlightFunctions implements Function {
    private final int selector;

    public FlightFunctions(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 3: // FlightConfirmationFragment.refreshView: a quoted flight group that says which add-ons its flights offer
                FlightGroupData group = (FlightGroupData) item;
                return !group.Flights.isEmpty() && group.Flights.firstElement().AncillaryServicesAvailability != null;
            case 4: // FlightConfirmationFragment.refreshView: a searched flight's number
                return ((Flight) item).getFlightNumberFormatted();
            default:
                throw new IllegalStateException("FlightFunctions " + selector);
        }
    }
}
