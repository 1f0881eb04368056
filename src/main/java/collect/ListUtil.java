package collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import collections.CollectionUtils;
import collections.Function;
import collections.Predicate;

/** The list helpers as the cart review screen calls them (most go to CollectionUtils). */
public final class ListUtil {
    private ListUtil() {
    }

    /** the items that pass, in order */
    public static <T> ArrayList<T> where(Iterable<? extends T> items, Predicate<? super T> p) {
        ArrayList<T> out = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (p.apply(item)) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    public static <T> ArrayList<T> ofType(Class<T> type, Iterable<?> items) {
        ArrayList<T> out = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (type.isInstance(item)) {
                    out.add(type.cast(item));
                }
            }
        }
        return out;
    }

    /** the items of the class, in order (the list given first) */
    public static <T> ArrayList<T> ofType(Iterable<?> items, Class<T> type) {
        return ofType(type, items);
    }

    /** the first count items (all when there are fewer) */
    public static <T> ArrayList<T> take(List<? extends T> items, int count) {
        return new ArrayList<>(items.subList(0, Math.min(count, items.size())));
    }

    /** from, from+1, ... to (inclusive) */
    public static int[] range(int from, int to) {
        int[] out = new int[Math.max(0, to - from + 1)];
        for (int i = 0; i < out.length; i++) {
            out[i] = from + i;
        }
        return out;
    }

    /** a sorted copy */
    public static <T> ArrayList<T> sortedBy(Collection<? extends T> items, Comparator<? super T> comparator) {
        ArrayList<T> out = new ArrayList<>(items);
        out.sort(comparator);
        return out;
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** the items of a that b holds too, in a's order */
    public static <T> ArrayList<T> intersect(Collection<? extends T> a, Collection<?> b) {
        ArrayList<T> out = new ArrayList<>();
        for (T item : a) {
            if (b.contains(item)) {
                out.add(item);
            }
        }
        return out;
    }

    /** the items grouped by key, groups in the order their keys first appear */
    public static <K, T> ArrayList<Grouping<K, T>> groupBy(Iterable<? extends T> items, Function<? super T, ? extends K> key) {
        Map<K, Grouping<K, T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            K k = key.apply(item);
            Grouping<K, T> group = groups.get(k);
            if (group == null) {
                group = new Grouping<>(k);
                groups.put(k, group);
            }
            group.items.add(item);
        }
        return new ArrayList<>(groups.values());
    }

    public static <F, T> ArrayList<T> map(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return CollectionUtils.map(items, fn);
    }

    public static <T> ArrayList<T> distinct(Iterable<? extends T> items) {
        return CollectionUtils.distinct(items);
    }

    public static <T> boolean any(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.any(items, p);
    }
}
