package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.HotelSearch;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class InsuranceSelector implements Function {
    private final int selector;

    public InsuranceSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 5: // FlightConfirmationActivity.trackScreenView: the window's search as a hotel search
                return (HotelSearch) item;
            default:
                throw new IllegalStateException("InsuranceSelector " + selector);
        }
    }
}
