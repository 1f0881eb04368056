package v4;

import java.util.Map;

import collections.Predicate;

/**
 * Compiler-merged predicates, one case per selector.
 */
public final class ArrivalPredicate implements Predicate<Object> {
    private final int selector;

    public ArrivalPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2: // FlightFilterFragment: more than one arrival airport on a leg
                return item != null && ((Map<?, ?>) item).size() > 1;
            default:
                return false;
        }
    }
}
