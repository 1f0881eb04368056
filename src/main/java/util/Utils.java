/*
 * Gathers the text helpers by inheriting StringUtils's static methods, and adds null-tolerant
 * equality plus list search and flattening that pass straight to CollectionUtils.
 */
package util;

import java.util.ArrayList;
import java.util.Objects;

import collections.CollectionUtils;
import collections.Function;
import collections.Predicate;

/** Another name of the text helpers: all of StringUtils, plus a few list and equality helpers. */
public final class Utils extends StringUtils {
    /**
     * The private constructor leaves only the static helpers to use.
     */
    private Utils() {
    }

    public static boolean bothEmpty(CharSequence a, CharSequence b) {
        return isEmpty(a) && isEmpty(b);
    }

    public static boolean safeEquals(Object a, Object b) {
        // Two nulls count as equal; one null against a value does not.
        return Objects.equals(a, b);
    }

    public static <T> T findFirst(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.find(items, p);
    }

    public static <F, T> ArrayList<T> flatMap(Iterable<? extends F> items, Function<? super F, ? extends Iterable<? extends T>> fn) {
        return CollectionUtils.flatMap(items, fn);
    }
}
