package bb;

import collections.Function;

/** A function from one value to another, as the exclusives wish list's id parser is written. */
public interface AppLocaleProvider<F, T> extends Function<F, T> {
}
