/*
 * Maps items to values by selector. Selector 5 turns a flight search error into its detail text;
 * any other selector throws.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.models.flights.jsonapi.FlightSearchErrors;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class ErrorMessageMapper<F, T> implements Function<F, T> {
    private final int selector;

    public ErrorMessageMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 5: // FlightFirstResultsListFragment: a search error's text
                // The detail comes back unchanged, possibly null. The unchecked cast means the
                // caller's T must match getDetail's type.
                return (T) ((FlightSearchErrors) item).getDetail();
            default:
                throw new IllegalStateException("ErrorMessageMapper " + selector);
        }
    }
}
