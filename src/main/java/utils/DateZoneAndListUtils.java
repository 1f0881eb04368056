package utils;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import collections.CollectionUtils;
import collections.Function;
import collections.Predicate;
import dates.DateUtils;

/** The models' helpers: list operations (as CollectionUtils), time-zone moves and small maps. */
public final class DateZoneAndListUtils {
    private DateZoneAndListUtils() {
    }

    // ---- dates -------------------------------------------------------------------------------

    /** The instant as a calendar in tz. */
    public static Calendar toCalendar(Date date, TimeZone tz) {
        return DateUtils.toCalendar(date, tz);
    }

    public static Calendar changeZone(Date date, TimeZone tz) {
        return DateUtils.toCalendar(date, tz);
    }

    /** The instant as a calendar in the zone with that id (such as "Australia/Sydney"). */
    public static Calendar changeZone(Date date, String zoneId) {
        return DateUtils.toCalendar(date, TimeZone.getTimeZone(zoneId));
    }

    /** Up to the next half hour. */
    public static void roundUp(Calendar c) {
        DateUtils.roundUpToHalfHour(c);
    }

    // ---- equality ----------------------------------------------------------------------------

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hashCodeNullSafe(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    /** Same text ignoring case; a pattern ending in "*" matches any text that starts with the rest. */
    public static boolean isMatch(String pattern, String value) {
        if (pattern == null || value == null) return pattern == value;
        if (pattern.endsWith("*")) {
            String prefix = pattern.substring(0, pattern.length() - 1);
            return value.regionMatches(true, 0, prefix, 0, prefix.length());
        }
        return pattern.equalsIgnoreCase(value);
    }

    /** Country codes or names equal ignoring case and surrounding spaces. */
    public static boolean isSameCountry(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    /** True when every predicate passes obj (none given: true). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean allPredicatesApply(Collection<?> predicates, Object obj) {
        if (predicates != null) {
            for (Object p : predicates) if (!((Predicate) p).apply(obj)) return false;
        }
        return true;
    }

    // ---- lists -------------------------------------------------------------------------------

    /** from, from+1, ... to (inclusive). */
    public static ArrayList<Integer> range(int from, int to) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return CollectionUtils.asList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return CollectionUtils.asList(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        return CollectionUtils.asList(items);
    }

    public static <T> ArrayList<T> toArrayList(Iterable<? extends T> items) {
        return CollectionUtils.toList(items);
    }

    public static <T> ArrayList<T> toList(Iterable<? extends T> items) {
        return CollectionUtils.toList(items);
    }

    public static <T> ArrayList<T> copyOf(Iterable<? extends T> items) {
        return CollectionUtils.toList(items);
    }

    public static <T> ArrayList<T> copyToArrayList(Iterable<? extends T> items) {
        return CollectionUtils.toList(items);
    }

    public static <T> ArrayList<T> difference(Collection<? extends T> a, Collection<?> b) {
        return CollectionUtils.difference(a, b);
    }

    public static <T> ArrayList<T> except(Collection<? extends T> a, Collection<?> b) {
        return CollectionUtils.difference(a, b);
    }

    /** The items of a then those of b not already in a, each once. */
    public static <T> ArrayList<T> union(Collection<? extends T> a, Collection<? extends T> b) {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        if (a != null) set.addAll(a);
        if (b != null) set.addAll(b);
        return new ArrayList<>(set);
    }

    public static <T> ArrayList<T> distinct(Iterable<? extends T> items) {
        return CollectionUtils.distinct(items);
    }

    public static <T> ArrayList<T> flatten(Iterable<? extends Iterable<? extends T>> groups) {
        return CollectionUtils.flatten(groups);
    }

    public static <F, T> ArrayList<T> flatMap(Iterable<? extends F> items, Function<? super F, ? extends Iterable<? extends T>> fn) {
        return CollectionUtils.flatMap(items, fn);
    }

    public static <F, T> ArrayList<T> map(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return CollectionUtils.map(items, fn);
    }

    public static <F, T> ArrayList<T> transform(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return CollectionUtils.map(items, fn);
    }

    public static <T> ArrayList<T> filter(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.filter(items, p);
    }

    public static <T> T find(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.find(items, p);
    }

    public static <T> T findFirst(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.find(items, p);
    }

    public static <T> boolean any(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.any(items, p);
    }

    public static <T> boolean allMatch(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.all(items, p);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        return CollectionUtils.first(items);
    }

    public static <T> T last(List<? extends T> items) {
        return CollectionUtils.last(items);
    }

    public static <T, K extends Comparable<? super K>> ArrayList<T> sortedBy(Iterable<? extends T> items, Function<? super T, K> keyFn) {
        return CollectionUtils.sortedBy(items, keyFn);
    }

    public static <T> ArrayList<T> sortedBy(Iterable<? extends T> items, Comparator<? super T> c) {
        return CollectionUtils.sorted(items, c);
    }

    // ---- maps --------------------------------------------------------------------------------

    /** {key1: value1, key2: value2}: both keys first, then both values. */
    public static Map<String, String> paramsOf(String key1, String key2, String value1, String value2) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static Map<String, String> twoEntryMap(String key1, String key2, String value1, String value2) {
        return paramsOf(key1, key2, value1, value2);
    }

    // ---- drawables ---------------------------------------------------------------------------

    /** A tintable copy of the drawable. */
    public static Drawable wrapDrawable(Drawable d) {
        return DrawableCompat.wrap(d.mutate());
    }
}
