package au.com.lannelio.activity;

import au.com.lannelio.easywsdl.Enums;

import collections.Function;

/**
 * Mappers (compiler-merged lambdas, one case per selector); the result type is each call site's.
 * 3: an extras group to its flights (AncillarySelectionActivity counts the pages).
 * 10: a salutation to its label.
 */
@SuppressWarnings("unchecked")
public final class SignupRequestFilter<R> implements Function<Object, R> {
    public final int selector;

    public SignupRequestFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public R apply(Object item) {
        switch (selector) {
            case 3:
                return (R) ((au.com.lannelio.models.flights.FlightAncillaryGroup) item).getFlightGroupData().Flights;
            case 10:
                return (R) ((Enums.SalutationCode) item).toString();
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
