package v4;

import java.util.Map;

import collections.Predicate;

/**
 * Compiler-merged predicates, one case per selector.
 */
public final class DeparturePredicate implements Predicate<Object> {
    private final int selector;

    public DeparturePredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 3: // FlightFilterFragment: more than one departure airport on a leg
                return item != null && ((Map<?, ?>) item).size() > 1;
            default:
                return false;
        }
    }
}
