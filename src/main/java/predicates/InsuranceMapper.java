package predicates;

import au.com.lannelio.models.hotels.HotelSearch;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class InsuranceMapper implements Function {
    private final int selector;

    public InsuranceMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 5: // FlightCheckoutActivity.trackScreenView: the window's search as a hotel search
                return (HotelSearch) item;
            default:
                throw new IllegalStateException("InsuranceMapper " + selector);
        }
    }
}
