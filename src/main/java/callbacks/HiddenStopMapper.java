package callbacks;

import au.com.lannelio.models.flights.jsonapi.AirportDetails;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class HiddenStopMapper<F, T> implements Function<F, T> {
    private final int selector;

    public HiddenStopMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 1: // FareFirstResultsListFragment: a hidden stop, by its airport
                return (T) (((AirportDetails) item).getAirportName());
            default:
                throw new IllegalStateException("HiddenStopMapper " + selector);
        }
    }
}
