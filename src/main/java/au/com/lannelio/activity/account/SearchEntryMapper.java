package au.com.lannelio.activity.account;

import collections.Function;

/** Recent-search mappers, one case per selector. 4: a stored hotel search is listed as it is. */
public final class SearchEntryMapper implements Function<Object, Object> {
    public final int selector;

    public SearchEntryMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        return item;
    }
}
