/*
 * Tests key-value entries against a stored value. With selector 1 an entry matches when the value
 * equals its Key; any other selector throws on apply.
 */
package matchers;

import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 * 1: a passenger's chosen options of the product code given.
 */
public final class ProductCodeMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public ProductCodeMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 1) {
            // The stored value is the receiver of equals, so a null value throws
            // NullPointerException, while a null Key just fails to match.
            return value.equals(((ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption) item).Key);
        }
        throw new IllegalStateException("ProductCodeMatcher " + selector);
    }
}
