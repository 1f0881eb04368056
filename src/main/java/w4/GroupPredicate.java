package w4;

import collections.KeyedGroup;

import collections.Predicate;

/** Tests, one case per selector (compiler-merged lambdas). */
public final class GroupPredicate implements Predicate<Object> {
    public final int selector;

    public GroupPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 7: // VoucherCheckoutFragment.refreshItems: the cards option (where a stored card belongs)
                return "card".equals(((KeyedGroup<?, ?>) item).key);
            default:
                return false;
        }
    }
}
