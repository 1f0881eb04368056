package au.com.lannelio.activity.flights;

import au.com.lannelio.models.IKeyValuePair;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class FrequentFlyerOptionMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public FrequentFlyerOptionMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 3) {
            // PersonDataFragment: the field option of the frequent flyer program given (by its provider code)
            return ((FrequentFlyerProgram) value).getProviderCode().equals(((IKeyValuePair) item).getKey());
        }
        throw new IllegalStateException("selector " + selector);
    }
}
