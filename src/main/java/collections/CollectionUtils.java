/*
 * Static list helpers that build, query, filter, map, group and sort collections, each building a
 * new collection or value rather than changing its input. Most methods treat a null collection as
 * empty. Many are thin aliases that delegate to one core method such as asList, toList, any, find,
 * last, filter, take, map or sorted, so changing a core method changes all of its aliases. The
 * class holds no state, and CollectionUtil, ListHelper and CollectionUtilsHolder subclass it only
 * to expose these statics under other names.
 */
package collections;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** List helpers shared by screens and models: building, filtering, mapping, grouping, sorting. */
public class CollectionUtils {
    /**
     * Protected rather than private so the alias classes in this and other packages can extend it;
     * nothing here uses instance state.
     */
    protected CollectionUtils() {
    }

    // ---- building ----------------------------------------------------------------------------

    @SafeVarargs
    public static <T> ArrayList<T> asList(T... items) {
        // A null varargs array, as from asList((Object[]) null), gives an empty list; the copy
        // into a new ArrayList makes the result growable, unlike the fixed-size view Arrays.asList
        // returns.
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    /**
     * This and the following varargs builders all delegate to asList, so they share its null
     * handling and each returns a fresh, mutable list.
     */
    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return asList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return asList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... items) {
        return asList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... items) {
        return asList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toList(T... items) {
        return asList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        return asList(items);
    }

    /**
     * A single Iterable argument binds to this overload rather than the varargs toList, because
     * Java tries non-varargs overloads first; a list passed here is copied item by item, and null
     * yields an empty list.
     */
    public static <T> ArrayList<T> toList(Iterable<? extends T> items) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) list.add(item);
        }
        return list;
    }

    public static <T> ArrayList<T> toArrayList(Iterable<? extends T> items) {
        return toList(items);
    }

    public static <T> ArrayList<T> toMutableList(Iterable<? extends T> items) {
        return toList(items);
    }

    @SafeVarargs
    public static <T> HashSet<T> setOf(T... items) {
        // Duplicates collapse and the HashSet keeps no order: setOf("a", "b", "a") has two
        // members.
        return new HashSet<>(asList(items));
    }

    /** The set's members as a list, in their declared order. */
    public static <E extends Enum<E>> ArrayList<E> enumSet(EnumSet<E> set) {
        // A null set gives an empty list rather than failing.
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Class<T> type, Collection<? extends T> items) {
        // The array is sized to the collection, so toArray fills it in place and returns it; a
        // null collection gives a zero-length array of the requested type.
        T[] array = (T[]) Array.newInstance(type, items == null ? 0 : items.size());
        return items == null ? array : items.toArray(array);
    }

    /** Keys and values in turn: mapOf("a", "1", "b", "2"), keeping their order. */
    public static Map<String, String> mapOf(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Pairs are read two at a time and a trailing key without a value is dropped: ("a", "1",
        // "b") gives {a=1}. A repeated key keeps its first position but takes the later value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public static Map<String, String> queryParam(String key, String value) {
        return mapOf(key, value);
    }

    public static <T> ArrayList<T> combine(Collection<? extends T> a, Collection<? extends T> b) {
        // Copies a first so neither input is changed; a null a starts from empty and a null b adds
        // nothing.
        ArrayList<T> list = toList(a);
        if (b != null) list.addAll(b);
        return list;
    }

    public static <T> ArrayList<T> concat(Collection<? extends T> a, Collection<? extends T> b) {
        return combine(a, b);
    }

    public static <T> ArrayList<T> flatten(Iterable<? extends Iterable<? extends T>> groups) {
        ArrayList<T> list = new ArrayList<>();
        if (groups != null) {
            for (Iterable<? extends T> g : groups) {
                // Null inner groups are skipped, and items come out group by group in iteration
                // order.
                if (g != null) for (T item : g) list.add(item);
            }
        }
        return list;
    }

    /** an array of groups (a set per leg) as a list of its groups, each group one item */
    public static <G extends Iterable<?>> ArrayList<G> flatten(G[] groups) {
        // Arrays bind to this overload rather than the Iterable one, and the groups are not
        // opened: an array of two sets gives a two-item list of sets.
        return groups == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(groups));
    }

    public static <F, T> ArrayList<T> flatMap(Iterable<? extends F> items, Function<? super F, ? extends Iterable<? extends T>> fn) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            for (F item : items) {
                Iterable<? extends T> part = fn.apply(item);
                // A null result from fn contributes nothing instead of failing.
                if (part != null) for (T t : part) list.add(t);
            }
        }
        return list;
    }

    // ---- queries -----------------------------------------------------------------------------

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static <T> boolean any(Iterable<? extends T> items, Predicate<? super T> p) {
        if (items != null) {
            // Stops at the first passing item, so p may not run on every item; null or empty gives
            // false.
            for (T item : items) if (p.apply(item)) return true;
        }
        return false;
    }

    public static <T> boolean anyMatch(Iterable<? extends T> items, Predicate<? super T> p) {
        return any(items, p);
    }

    public static <T> boolean hasMatch(Iterable<? extends T> items, Predicate<? super T> p) {
        return any(items, p);
    }

    public static <T> boolean containsMatch(Iterable<? extends T> items, Predicate<? super T> p) {
        return any(items, p);
    }

    /** True when every item passes; an empty or null list passes. */
    public static <T> boolean all(Iterable<? extends T> items, Predicate<? super T> p) {
        if (items != null) {
            // Stops at the first failing item, so p need not see the rest.
            for (T item : items) if (!p.apply(item)) return false;
        }
        return true;
    }

    public static <T> boolean allMatch(Iterable<? extends T> items, Predicate<? super T> p) {
        return all(items, p);
    }

    public static <T> int count(Iterable<? extends T> items, Predicate<? super T> p) {
        int n = 0;
        if (items != null) {
            for (T item : items) if (p.apply(item)) n++;
        }
        return n;
    }

    /** The first item that passes, or null. */
    public static <T> T find(Iterable<? extends T> items, Predicate<? super T> p) {
        if (items != null) {
            for (T item : items) if (p.apply(item)) return item;
        }
        return null;
    }

    public static <T> T findFirst(Iterable<? extends T> items, Predicate<? super T> p) {
        return find(items, p);
    }

    public static <T> T firstMatch(Iterable<? extends T> items, Predicate<? super T> p) {
        return find(items, p);
    }

    public static <T> T first(Iterable<? extends T> items) {
        if (items != null) {
            Iterator<? extends T> it = items.iterator();
            // Only the iterator's first step is taken; an empty or null source gives null, which a
            // caller cannot tell apart from a null first item.
            if (it.hasNext()) return it.next();
        }
        return null;
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        return first(items);
    }

    public static <T> T last(List<? extends T> items) {
        return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public static <T> T lastOf(List<? extends T> items) {
        return last(items);
    }

    public static <T> T lastItem(List<? extends T> items) {
        return last(items);
    }

    public static <T> T getLast(List<? extends T> items) {
        return last(items);
    }

    public static <T> T lastOrNull(List<? extends T> items) {
        return last(items);
    }

    public static <T> int indexOf(T[] items, T value) {
        // Matching uses equals, and a null value finds the first null element; a null array gives
        // -1.
        return items == null ? -1 : Arrays.asList(items).indexOf(value);
    }

    public static int indexOf(List<?> items, Object value) {
        return items == null ? -1 : items.indexOf(value);
    }

    /** Index of the entry whose key equals key (a Map.Entry's key or a Pair's first), or -1. */
    public static int indexOfKey(List<?> items, Object key) {
        if (items == null) return -1;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // The key is taken from a Map.Entry, then an android Pair, then an androidx Pair, then
            // an IKeyValuePair, in that order; any other item is compared as itself, so
            // indexOfKey(["x", "y"], "y") is 1.
            Object k = item instanceof Map.Entry ? ((Map.Entry<?, ?>) item).getKey()
                    : item instanceof android.util.Pair ? ((android.util.Pair<?, ?>) item).first
                    : item instanceof androidx.core.util.Pair ? ((androidx.core.util.Pair<?, ?>) item).first
                    : item instanceof au.com.lannelio.models.IKeyValuePair ? ((au.com.lannelio.models.IKeyValuePair) item).getKey() : item;
            if (Objects.equals(k, key)) return i;
        }
        return -1;
    }

    /** Same items, ignoring order and repeats. */
    public static boolean contentEquals(Collection<?> a, Collection<?> b) {
        // Two nulls count as equal and one null as unequal.
        if (a == null || b == null) return a == b;
        // Set comparison drops order and counts: [a, a, b] equals [b, a].
        return new HashSet<>(a).equals(new HashSet<>(b));
    }

    public static <T, N extends Comparable<? super N>> N minOf(Iterable<? extends T> items, Function<? super T, N> fn) {
        N min = null;
        if (items != null) {
            for (T item : items) {
                N v = fn.apply(item);
                // Null mapped values are skipped; with no non-null value the result is null, not
                // an exception.
                if (v != null && (min == null || v.compareTo(min) < 0)) min = v;
            }
        }
        return min;
    }

    /** The sum of the mapped values as a Double; null values count as zero. */
    public static <T> Double sum(Iterable<? extends T> items, Function<? super T, ? extends Number> fn) {
        double total = 0d;
        if (items != null) {
            for (T item : items) {
                Number n = fn.apply(item);
                // Each value is widened to double before adding, so mixed Number types add up; an
                // empty or null source gives 0.0, never null.
                if (n != null) total += n.doubleValue();
            }
        }
        return total;
    }

    public static <T> int sumOf(Iterable<? extends T> items, Function<? super T, ? extends Number> fn) {
        int total = 0;
        if (items != null) {
            for (T item : items) {
                Number n = fn.apply(item);
                // Each value is truncated by intValue before adding, so 1.5 and 2.7 give 3 here
                // while sum gives 4.2; the int total wraps on overflow.
                if (n != null) total += n.intValue();
            }
        }
        return total;
    }

    public static <T> int sumBy(Iterable<? extends T> items, Function<? super T, ? extends Number> fn) {
        return sumOf(items, fn);
    }

    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                // The separator is added only once something has been written, so items printing
                // as empty at the start add none: join(",", ["", "a"]) gives "a". A null item
                // prints as null.
                if (sb.length() > 0) sb.append(separator);
                sb.append(item);
            }
        }
        return sb.toString();
    }

    // ---- filtering ---------------------------------------------------------------------------

    public static <T> ArrayList<T> filter(Iterable<? extends T> items, Predicate<? super T> p) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) if (p.apply(item)) list.add(item);
        }
        return list;
    }

    public static <T> ArrayList<T> filterToList(Iterable<? extends T> items, Predicate<? super T> p) {
        return filter(items, p);
    }

    public static <T> ArrayList<T> filterByType(Iterable<?> items, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            // isInstance is false for null, so null items never appear in the result.
            for (Object item : items) if (type.isInstance(item)) list.add(type.cast(item));
        }
        return list;
    }

    public static <T> ArrayList<T> filterInstances(Iterable<?> items, Class<T> type) {
        return filterByType(items, type);
    }

    /** Items in order, each once. */
    public static <T> ArrayList<T> distinct(Iterable<? extends T> items) {
        // LinkedHashSet keeps each item's first position, so [b, a, b] gives [b, a]; equality is
        // by equals and hashCode.
        return items == null ? new ArrayList<>() : new ArrayList<>(new LinkedHashSet<>(toList(items)));
    }

    public static <T> ArrayList<T> dedupe(Iterable<? extends T> items) {
        return distinct(items);
    }

    /** The items of a that are not in b. */
    public static <T> ArrayList<T> difference(Collection<? extends T> a, Collection<?> b) {
        ArrayList<T> list = toList(a);
        // removeAll drops every copy of a matched item: [1, 1, 2] minus [1] is [2]; a null b
        // leaves a copy of a.
        if (b != null) list.removeAll(b);
        return list;
    }

    /** At most the first n items. */
    public static <T> ArrayList<T> take(Iterable<? extends T> items, int n) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                // Checks the size before adding, so n of zero or less gives an empty list, and
                // iteration stops as soon as n items are held.
                if (list.size() >= n) break;
                list.add(item);
            }
        }
        return list;
    }

    public static <T> ArrayList<T> takeFirst(Iterable<? extends T> items, int n) {
        return take(items, n);
    }

    public static <T> ArrayList<T> limit(Iterable<? extends T> items, int n) {
        return take(items, n);
    }

    /** The first count items (all of them when there are fewer). */
    public static <T> ArrayList<T> subList(List<? extends T> items, int count) {
        if (items == null) return new ArrayList<>();
        // The inner max turns a negative count into zero, giving an empty list instead of a
        // subList exception; the result is a copy, not a view of items.
        return new ArrayList<>(items.subList(0, Math.max(0, Math.min(count, items.size()))));
    }

    // ---- mapping -----------------------------------------------------------------------------

    public static <F, T> ArrayList<T> map(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            // Null results from fn are kept, so the output is as long as the input.
            for (F item : items) list.add(fn.apply(item));
        }
        return list;
    }

    public static <F, T> ArrayList<T> map(F[] items, Function<? super F, ? extends T> fn) {
        // A null array becomes a null list, which the Iterable map turns into an empty result.
        return map(items == null ? null : Arrays.asList(items), fn);
    }

    public static <F, T> ArrayList<T> mapArray(F[] items, Function<? super F, ? extends T> fn) {
        return map(items, fn);
    }

    public static <F, T> ArrayList<T> transform(F[] items, Function<? super F, ? extends T> fn) {
        return map(items, fn);
    }

    public static <F, T> ArrayList<T> transform(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return map(items, fn);
    }

    public static <F, T> ArrayList<T> mapAll(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return map(items, fn);
    }

    public static <F, T> ArrayList<T> mapEach(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return map(items, fn);
    }

    public static <F, T> ArrayList<T> collect(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return map(items, fn);
    }

    public static <F, T> ArrayList<T> select(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return map(items, fn);
    }

    /** Groups by the key each item maps to, groups and items in first-seen order. */
    public static <K, T> ArrayList<KeyedGroup<K, T>> groupBy(Iterable<? extends T> items, Function<? super T, ? extends K> keyFn) {
        Map<K, KeyedGroup<K, T>> groups = new LinkedHashMap<>();
        if (items != null) {
            for (T item : items) {
                K key = keyFn.apply(item);
                KeyedGroup<K, T> g = groups.get(key);
                // Items whose key maps to null share one group, since LinkedHashMap accepts a null
                // key; keys equal by equals share a group.
                if (g == null) groups.put(key, g = new KeyedGroup<>(key));
                g.items.add(item);
            }
        }
        return new ArrayList<>(groups.values());
    }

    // ---- sorting (all return a sorted copy) --------------------------------------------------

    public static <T> ArrayList<T> sorted(Iterable<? extends T> items, Comparator<? super T> c) {
        ArrayList<T> list = toList(items);
        // Collections.sort is stable and, given a null comparator, uses natural ordering; the
        // input is copied first so it is never reordered.
        Collections.sort(list, c);
        return list;
    }

    public static <T> ArrayList<T> sortedCopy(Iterable<? extends T> items, Comparator<? super T> c) {
        return sorted(items, c);
    }

    /** Sorted by the key each item maps to, null keys last; equal keys keep their order. */
    public static <T, K extends Comparable<? super K>> ArrayList<T> sortedBy(Iterable<? extends T> items, Function<? super T, K> keyFn) {
        return sorted(items, (a, b) -> {
            K ka = keyFn.apply(a), kb = keyFn.apply(b);
            // Nulls sort after every key: keys 3, null, 1 give 1, 3, null. keyFn runs on each
            // comparison rather than once per item, so it is called several times per item.
            if (ka == null || kb == null) return ka == kb ? 0 : ka == null ? 1 : -1;
            return ka.compareTo(kb);
        });
    }

    public static <T, K extends Comparable<? super K>> ArrayList<T> sort(Iterable<? extends T> items, Function<? super T, K> keyFn) {
        // This returns a sorted copy, leaving items as they were.
        return sortedBy(items, keyFn);
    }
}
