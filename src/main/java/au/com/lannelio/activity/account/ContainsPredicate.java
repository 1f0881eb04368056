package au.com.lannelio.activity.account;

import java.util.Collection;

import collections.Predicate;

/** Membership tests against a collection, one case per selector (compiler-merged lambdas). */
public final class ContainsPredicate implements Predicate<Object> {
    public final Collection<?> values;
    public final int selector;

    public ContainsPredicate(Collection<?> values, int selector) {
        this.values = values;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1: // HotelDetailFragment.buildRoomFilters: a filter the user selected
                return values.contains(item);
            default:
                return false;
        }
    }
}
