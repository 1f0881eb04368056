package functional;

import collections.Function;

/**
 * Maps one item to another, written as an anonymous class at the call site.
 */
public interface Mapper<F, T> extends Function<F, T> {
}
