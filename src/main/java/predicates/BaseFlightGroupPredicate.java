package predicates;

import collections.Predicate;

/** A test on a flight group (or a filter row over one); usable wherever the list helpers take a Predicate. */
public interface BaseFlightGroupPredicate<T> extends Predicate<T> {
}
