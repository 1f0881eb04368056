package v4;

import au.com.lannelio.models.flights.jsonapi.IFare;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class AdultStudentMapper<F, T> implements Function<F, T> {
    private final int selector;

    public AdultStudentMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 4: // FlightFilterFragment carrier option: a fare's total price
                return (T) Double.valueOf(((IFare) item).getAmount().getTotalPrice().doubleValue());
            default:
                throw new IllegalStateException("AdultStudentMapper " + selector);
        }
    }
}
