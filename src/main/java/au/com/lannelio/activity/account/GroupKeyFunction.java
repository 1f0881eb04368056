package au.com.lannelio.activity.account;

import collections.Function;

/**
 * Key and value mappers, one case per selector (compiler-merged lambdas).
 */
public final class GroupKeyFunction implements Function<Object, Object> {
    private final int selector;

    public GroupKeyFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 11: // PackageSearchRequest.RoomRequest.getChildAndInfantAges: one age of the comma list
                return Integer.valueOf((String) item);
            default:
                throw new IllegalStateException("GroupKeyFunction " + selector);
        }
    }
}
