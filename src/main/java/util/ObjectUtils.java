/*
 * Static helpers in four groups: equality and tag checks, which all go through Objects.equals;
 * hashing through Arrays.hashCode; a nulls-first comparison; and predicates with list lookups. The
 * lookups add no logic of their own. Each passes its arguments to the matching CollectionUtils
 * method, so how they treat empty or null input is decided there.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import collections.CollectionUtils;
import collections.Function;
import collections.KeyedGroup;
import collections.Predicate;

/** Null-safe equality, hashing and comparison, plus the common predicates and list lookups. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    // ---- equality (a null equals only null) -------------------------------------------------

    public static boolean equal(Object a, Object b) {
        // Objects.equals is true for two nulls, false when only one is null, and otherwise returns
        // a.equals(b).
        return Objects.equals(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean safeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** True when a list item is the layout id given (rows that stand for a fixed layout). */
    public static boolean equalsValue(Object item, Object value) {
        return Objects.equals(item, value);
    }

    public static boolean isValue(Object item, Object value) {
        return Objects.equals(item, value);
    }

    public static boolean isLayoutId(Object item, int layoutId) {
        // The int is boxed to an Integer, so only an Integer item with that value matches. A Long
        // or a String holding the same number does not.
        return Objects.equals(item, layoutId);
    }

    public static boolean isLayoutItem(Object item, int layoutId) {
        return Objects.equals(item, layoutId);
    }

    public static boolean matchesTag(Object tag, Object value) {
        return Objects.equals(tag, value);
    }

    /** The texts match ignoring case; null matches only null. */
    public static boolean matches(String a, String b) {
        // Uses String.equalsIgnoreCase. A non-null a against a null b gives false.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    // ---- hashing -----------------------------------------------------------------------------

    public static int hash(Object... values) {
        // Hashes the arguments as an array, by content and in order, so hash(a, b) and hash(b, a)
        // usually differ.
        return Arrays.hashCode(values);
    }

    public static int hashOf(Object... values) {
        return Arrays.hashCode(values);
    }

    public static int safeHash(Object value) {
        // Returns the value's own hashCode, or 0 for null. hash(value) differs: it wraps the value
        // in a one-element array, giving 31 plus that hashCode.
        return value == null ? 0 : value.hashCode();
    }

    // ---- comparing (nulls first) -------------------------------------------------------------

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static <T extends Comparable<? super T>> int compare(T a, T b) {
        // Nulls come first: (null, null) gives 0, (null, x) gives -1 and (x, null) gives 1. Only
        // two non-null values reach compareTo.
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        return a.compareTo(b);
    }

    // ---- predicates --------------------------------------------------------------------------

    public static <T> Predicate<T> notNull() {
        return item -> item != null;
    }

    /** Passes items whose text is not empty. */
    public static <T> Predicate<T> notEmpty() {
        // Tests the item's toString, so any object with empty text fails, not just an empty
        // string. An empty StringBuilder is rejected, while " " passes.
        return item -> item != null && item.toString().length() > 0;
    }

    public static <T> Predicate<T> nonEmptyFilter() {
        return notEmpty();
    }

    public static <T> Predicate<T> defaultPredicate() {
        return notEmpty();
    }

    // ---- list lookups ------------------------------------------------------------------------

    public static <T> T find(Iterable<? extends T> items, Predicate<? super T> p) {
        // Hands the arguments to CollectionUtils.find; what comes back when nothing matches is
        // decided there.
        return CollectionUtils.find(items, p);
    }

    public static <T> T findFirst(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.find(items, p);
    }

    public static <T> T firstMatch(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.find(items, p);
    }

    public static <T> ArrayList<T> filterToList(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.filter(items, p);
    }

    public static <T> ArrayList<T> distinct(Iterable<? extends T> items) {
        return CollectionUtils.distinct(items);
    }

    public static <F, T> ArrayList<T> flatMap(Iterable<? extends F> items, Function<? super F, ? extends Iterable<? extends T>> fn) {
        return CollectionUtils.flatMap(items, fn);
    }

    public static <F, T> ArrayList<T> flatten(Iterable<? extends F> items, Function<? super F, ? extends Iterable<? extends T>> fn) {
        return CollectionUtils.flatMap(items, fn);
    }

    public static <K, T> ArrayList<KeyedGroup<K, T>> groupBy(Iterable<? extends T> items, Function<? super T, ? extends K> keyFn) {
        return CollectionUtils.groupBy(items, keyFn);
    }
}
