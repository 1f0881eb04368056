package functions;

import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring_KeyValueOfstringstring;
import au.com.lannelio.models.flights.FlightAncillaryGroup;

import collections.Predicate;

/**
 * Finds a special service (compiler-merged lambdas, one case per selector).
 * 3: a passenger flight's queue jump service.
 */
public class QueueJumpMatcher implements Predicate<Object> {
    private final int selector;

    public QueueJumpMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 3) {
            return FlightAncillaryGroup.KEY_QUEUE_JUMP.equals(((ArrayOfKeyValueOfstringstring_KeyValueOfstringstring) item).Key);
        }
        throw new IllegalStateException("selector " + selector);
    }
}
