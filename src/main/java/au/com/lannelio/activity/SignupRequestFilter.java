package au.com.lannelio.activity;

import au.com.lannelio.models.flights.jsonapi.FlightSearchErrors;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class SignupRequestFilter<F, T> implements Function<F, T> {
    private final int selector;

    public SignupRequestFilter(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 4: // FareFirstResultsListFragment: a filter-reset flag's message
                return (T) ((android.util.Pair<?, ?>) item).second;
            case 9: // FlightResultsListFragment: a search error's text
                return (T) ((FlightSearchErrors) item).getDetail();
            default:
                throw new IllegalStateException("SignupRequestFilter " + selector);
        }
    }
}
