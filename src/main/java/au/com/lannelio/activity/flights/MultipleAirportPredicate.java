package au.com.lannelio.activity.flights;


import collections.Predicate;

/**
 * Compiler-merged predicates, one case per selector.
 */
public final class MultipleAirportPredicate implements Predicate<Object> {
    private final int selector;

    public MultipleAirportPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 0: // FareFirstResultsListFragment: a leg whose fares leave from more than one airport
                return ((java.util.Collection<?>) item).size() > 1;
            default:
                return false;
        }
    }
}
