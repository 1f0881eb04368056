package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;
import java.util.Date;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class PassportValidMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public PassportValidMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 2) {
            // PersonDataFragment: a saved passenger whose passport is still valid on the date given
            Date expiry = ((PassengerDataV4) item).PassportExpiryDate;
            return expiry != null && expiry.after((Date) value);
        }
        throw new IllegalStateException("selector " + selector);
    }
}
