package au.com.lannelio.activity.account;


import collections.Predicate;

/**
 * Compiler-merged predicates, one case per selector.
 */
public final class MultipleItemsPredicate implements Predicate<Object> {
    private final int selector;

    public MultipleItemsPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2: // FareFirstResultsListFragment: a leg whose fares arrive at more than one airport
                return ((java.util.Collection<?>) item).size() > 1;
            default:
                return false;
        }
    }
}
