package au.com.lannelio.activity.account;

import collections.Function;

/**
 * Key and value mappers, one case per selector (compiler-merged lambdas).
 */
public final class GroupKeyFunction<T> implements Function<Object, T> {
    private final int selector;

    public GroupKeyFunction(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        switch (selector) {
            case 11: // PackageSearchRequest.RoomRequest.getChildAndInfantAges: one age of the comma list
                return (T) Integer.valueOf((String) item);
            default:
                throw new IllegalStateException("GroupKeyFunction " + selector);
        }
    }
}
