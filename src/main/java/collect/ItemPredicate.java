package collect;

import collections.Predicate;

/**
 * A test on one item of any type, for the collection helpers.
 */
public interface ItemPredicate extends Predicate<Object> {
}
