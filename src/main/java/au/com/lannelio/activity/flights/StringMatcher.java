package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.BaggageOption;
import inputfilter.FlyerNumberInputFilter;

import collections.Predicate;

/**
 * Tests against a string (compiler-merged lambdas, one case per selector).
 */
public final class StringMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public StringMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 0) {
            // PersonDataFragment: a saved passenger of the name given (normalised as FlyerNumberInputFilter does)
            return value.equals(FlyerNumberInputFilter.normalize(item.toString()));
        }
        if (selector == 1) {
            // PersonDataFragment: the baggage option of the code given
            return value.equals(((BaggageOption) item).BaggageKey);
        }
        throw new IllegalStateException("selector " + selector);
    }
}
