package au.com.lannelio.activity.account;

import au.com.lannelio.models.cars.CarSearch;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class SearchSelector implements Function {
    private final int selector;

    public SearchSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 6: // FlightCheckoutActivity.trackScreenView: the window's search as a car search
                return (CarSearch) item;
            default:
                throw new IllegalStateException("SearchSelector " + selector);
        }
    }
}
