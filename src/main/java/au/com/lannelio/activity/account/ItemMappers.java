package au.com.lannelio.activity.account;

import au.com.lannelio.activity.flights.FlightLegView;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class ItemMappers implements Function {
    private final int selector;

    public ItemMappers(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 4: // FlightConfirmationFragment.refreshView: a leg's selection token
                return ((FlightLegView) item).clientSelectionToken;
            case 6: // FlightConfirmationFragment.refreshView: a quoted flight's class of travel
                return ((FlightItemData) item).ClassOfTravel;
            default:
                throw new IllegalStateException("ItemMappers " + selector);
        }
    }
}
