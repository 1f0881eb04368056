package typefilter;

import collections.CollectionUtils;

import java.util.ArrayList;

/**
 * The items of a list that are of one type.
 */
public final class InstanceFilter {
    private InstanceFilter() {
    }

    public static <T> ArrayList<T> filterInstances(Class<T> type, Iterable<?> items) {
        return CollectionUtils.filterInstances(items, type);
    }
}
