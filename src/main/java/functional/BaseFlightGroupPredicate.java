package functional;

import collections.Predicate;

/**
 * A test on one item, written as an anonymous class at the call site.
 */
public interface BaseFlightGroupPredicate<T> extends Predicate<T> {
}
