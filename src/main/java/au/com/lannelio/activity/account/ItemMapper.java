package au.com.lannelio.activity.account;

import au.com.lannelio.models.cars.CarSearch;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class ItemMapper implements Function {
    private final int selector;

    public ItemMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 3: // FlightConfirmationActivity.trackScreenView: the window's search as a car search
                return (CarSearch) item;
            case 2: // FlightCheckoutActivity.trackScreenView: the window's search as a flight search
                return (flightsearch.FlightSearch) item;
            default:
                throw new IllegalStateException("ItemMapper " + selector);
        }
    }
}
