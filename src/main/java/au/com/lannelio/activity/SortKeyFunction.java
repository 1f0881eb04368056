package au.com.lannelio.activity;

import collections.Function;

/**
 * Compiler-merged sort-key lambdas, one case per selector.
 */
public final class SortKeyFunction<F, T> implements Function<F, T> {
    private final int selector;

    public SortKeyFunction(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 7: // FlightFilterFragment stop options: by their number of stops
                return (T) Integer.valueOf(((au.com.lannelio.activity.flights.FlightFilterFragment.StopsOption) item).stops);
            default:
                throw new IllegalStateException("SortKeyFunction " + selector);
        }
    }
}
