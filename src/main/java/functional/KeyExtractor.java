package functional;

import collections.Function;

/**
 * The sort key of an item.
 */
@SuppressWarnings("rawtypes")
public interface KeyExtractor<T> extends Function<T, Comparable> {
}
