/*
 * Null-tolerant list and equality helpers for the models, plus conversions between local times and
 * real instants. Every list-returning helper builds a new ArrayList, and those that take an
 * Iterable or Collection treat null as empty, so callers may change the result freely. toCalendar
 * turns a local Date into the instant with that wall clock in a zone, changeZone turns an instant
 * back, and roundUp moves a calendar in place to the next half hour. Several methods are other
 * names for findFirst, map, difference, toArrayList or twoEntryMap.
 */
package utils;

import collections.Function;
import collections.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * The models' list and time-zone helpers. Lists come back as new ArrayLists; null lists count as
 * empty. Times read as UTC wall clock are "local"; toCalendar and changeZone move between that
 * and a real instant in a zone.
 */
public final class DateZoneAndListUtils {

    /**
     * toCalendar and changeZone both use this zone to read a local Date's wall clock.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private DateZoneAndListUtils() {
    }

    /** a drawable of its own (mutated), ready to be tinted apart from other users of the same resource */
    public static android.graphics.drawable.Drawable wrapDrawable(android.graphics.drawable.Drawable drawable) {
        return androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hashCodeNullSafe(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    public static boolean isSameCountry(String a, String b) {
        // Letter case is ignored; a null first code gives false even when the second is null too,
        // unlike equalsNullSafe.
        return a != null && a.equalsIgnoreCase(b);
    }

    /**
     * Case-insensitive match where '*' in the pattern stands for any run of characters.
     */
    public static boolean isMatch(String pattern, String value) {
        if (pattern == null || value == null) {
            // Two nulls match; a null against a string does not.
            return pattern == null && value == null;
        }
        StringBuilder regex = new StringBuilder();
        // The -1 limit keeps empty parts, so a trailing '*' still adds a final ".*": "LON*"
        // becomes \QLON\E.*\Q\E, which matches "london".
        for (String part : pattern.split("\\*", -1)) {
            // Every part after the first is preceded by ".*", because the quoted earlier part has
            // already made the regex non-empty; a leading '*' adds one before the first part as
            // well.
            if (regex.length() > 0 || pattern.startsWith("*")) {
                regex.append(".*");
            }
            // Quoting keeps regex characters literal, so in "a.b" the dot matches only a dot.
            regex.append(Pattern.quote(part));
        }
        // matches requires the whole value to fit, and DOTALL lets '*' span line breaks.
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    public static <T> T findFirst(Iterable<? extends T> items, Predicate<? super T> p) {
        if (items != null) {
            for (T item : items) {
                // Returns the first item the predicate accepts; a null or empty input gives null,
                // as does a null matching item.
                if (p.apply(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static <T> T find(Iterable<? extends T> items, Predicate<? super T> p) {
        return findFirst(items, p);
    }

    public static <T> boolean any(Iterable<? extends T> items, Predicate<? super T> p) {
        // True only when findFirst returns a non-null item, so a match on a null element counts as
        // no match.
        return findFirst(items, p) != null;
    }

    public static <T> boolean allMatch(Iterable<? extends T> items, Predicate<? super T> p) {
        // A null or empty input gives true, since no item fails; the loop stops at the first
        // failure.
        if (items != null) {
            for (T item : items) {
                if (!p.apply(item)) {
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> boolean allPredicatesApply(Iterable<? extends Predicate> predicates, T item) {
        // Raw Predicate lets one list hold predicates of different types; the first one that
        // rejects the item ends the check.
        if (predicates != null) {
            for (Predicate p : predicates) {
                if (!p.apply(item)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static <T> ArrayList<T> filter(Iterable<? extends T> items, Predicate<? super T> p) {
        ArrayList<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (p.apply(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <F, T> ArrayList<T> map(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        ArrayList<T> result = new ArrayList<>();
        if (items != null) {
            for (F item : items) {
                // fn is called once per item, in iteration order; null results are kept, so the
                // sizes match.
                result.add(fn.apply(item));
            }
        }
        return result;
    }

    public static <F, T> ArrayList<T> map(F[] items, Function<? super F, ? extends T> fn) {
        return map(items == null ? null : Arrays.asList(items), fn);
    }

    public static <F, T> ArrayList<T> transform(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        return map(items, fn);
    }

    public static <F, T> ArrayList<T> flatMap(Iterable<? extends F> items, Function<? super F, ? extends Iterable<? extends T>> fn) {
        ArrayList<T> result = new ArrayList<>();
        if (items != null) {
            for (F item : items) {
                Iterable<? extends T> part = fn.apply(item);
                // A null part from fn is skipped, and the parts are appended in item order.
                if (part != null) {
                    for (T t : part) {
                        result.add(t);
                    }
                }
            }
        }
        return result;
    }

    public static <T> ArrayList<T> flatten(Iterable<? extends Iterable<? extends T>> groups) {
        ArrayList<T> result = new ArrayList<>();
        if (groups != null) {
            for (Iterable<? extends T> group : groups) {
                // Null groups are skipped, but null elements inside a group are kept.
                if (group != null) {
                    for (T t : group) {
                        result.add(t);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sorted by the keys the function gives, ascending; the sort is stable.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ArrayList<T> sortedBy(Iterable<? extends T> items, final Function<? super T, ? extends Comparable> keyFn) {
        ArrayList<T> result = toArrayList(items);
        result.sort((a, b) -> {
            Comparable ka = keyFn.apply(a);
            Comparable kb = keyFn.apply(b);
            if (ka == null || kb == null) {
                // Null keys sort after all others, so keys 3, null, 1 come out as 1, 3, null;
                // keyFn runs on every comparison, and ArrayList.sort is stable.
                return ka == null ? (kb == null ? 0 : 1) : -1;
            }
            return ka.compareTo(kb);
        });
        return result;
    }

    /**
     * Items of a that are not in b, in a's order.
     */
    public static <T> ArrayList<T> difference(Collection<? extends T> a, Collection<?> b) {
        ArrayList<T> result = new ArrayList<>();
        if (a != null) {
            for (T item : a) {
                // A null b removes nothing, and duplicates of kept items survive: a = [1, 1, 2], b
                // = [2] gives [1, 1].
                if (b == null || !b.contains(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <T> ArrayList<T> except(Collection<? extends T> a, Collection<?> b) {
        return difference(a, b);
    }

    /**
     * a's items in a's order, then b's items that a lacks.
     */
    public static <T> ArrayList<T> union(Collection<? extends T> a, Collection<? extends T> b) {
        // LinkedHashSet keeps first-seen order and also drops duplicates within a: a = [1, 1, 2],
        // b = [2, 3] gives [1, 2, 3].
        LinkedHashSet<T> set = new LinkedHashSet<>();
        if (a != null) set.addAll(a);
        if (b != null) set.addAll(b);
        return new ArrayList<>(set);
    }

    public static <T> ArrayList<T> distinct(Iterable<? extends T> items) {
        return new ArrayList<>(new LinkedHashSet<>(toArrayList(items)));
    }

    public static <T> T last(List<? extends T> items) {
        // Returns null for a null or empty list, and also when the last element is itself null.
        return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        if (items != null) {
            for (T item : items) {
                return item;
            }
        }
        return null;
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        // The items are copied into a new ArrayList, so it can grow, unlike the fixed-size
        // Arrays.asList view; a null varargs array makes Arrays.asList throw NullPointerException.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return listOf(items);
    }

    public static <T> ArrayList<T> toArrayList(Iterable<? extends T> items) {
        ArrayList<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                result.add(item);
            }
        }
        return result;
    }

    /** the array's items in a new list; a null array gives an empty list */
    public static <T> ArrayList<T> toArrayList(T[] items) {
        // The null check comes first because listOf cannot take a null array.
        return items == null ? new ArrayList<>() : listOf(items);
    }

    public static <T> ArrayList<T> toList(Iterable<? extends T> items) {
        return toArrayList(items);
    }

    public static <T> ArrayList<T> copyOf(Iterable<? extends T> items) {
        return toArrayList(items);
    }

    public static <T> ArrayList<T> copyToArrayList(Iterable<? extends T> items) {
        return toArrayList(items);
    }

    /**
     * from to to, both included.
     */
    public static ArrayList<Integer> range(int from, int to) {
        ArrayList<Integer> result = new ArrayList<>();
        // Empty when from is greater than to; range(2, 4) gives [2, 3, 4].
        for (int i = from; i <= to; i++) {
            result.add(i);
        }
        return result;
    }

    public static Map<String, String> twoEntryMap(String key1, String key2, String value1, String value2) {
        Map<String, String> map = new LinkedHashMap<>();
        // Keys come first in the parameter list, then values: twoEntryMap("a", "b", "1", "2")
        // gives {a=1, b=2} in that order, and equal keys leave one entry holding value2.
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static Map<String, String> paramsOf(String key1, String key2, String value1, String value2) {
        return twoEntryMap(key1, key2, value1, value2);
    }

    /**
     * The local time (wall clock read as UTC) taken as wall clock in zone: the calendar holds the
     * real instant.
     */
    public static Calendar toCalendar(Date local, TimeZone zone) {
        // Locale.US keeps both calendars Gregorian whatever the device locale is.
        Calendar utc = Calendar.getInstance(UTC, Locale.US);
        utc.setTime(local);
        Calendar cal = Calendar.getInstance(zone, Locale.US);
        // clear drops the current time that getInstance filled in, so the copied fields alone
        // define the instant.
        cal.clear();
        // Reads the wall clock in UTC and sets it in zone: a local 09:00 with zone GMT+10 becomes
        // the instant 23:00 UTC of the day before.
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
                utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, utc.get(Calendar.MILLISECOND));
        return cal;
    }

    /**
     * The reverse of toCalendar: the instant's wall clock in zone, held in a UTC calendar.
     */
    public static Calendar changeZone(Date instant, TimeZone zone) {
        Calendar inZone = Calendar.getInstance(zone, Locale.US);
        inZone.setTime(instant);
        Calendar utc = Calendar.getInstance(UTC, Locale.US);
        // The same field copy in reverse: the instant 23:00 UTC with zone GMT+10 reads 09:00 the
        // next day, which is stored as 09:00 UTC.
        utc.clear();
        utc.set(inZone.get(Calendar.YEAR), inZone.get(Calendar.MONTH), inZone.get(Calendar.DAY_OF_MONTH),
                inZone.get(Calendar.HOUR_OF_DAY), inZone.get(Calendar.MINUTE), inZone.get(Calendar.SECOND));
        utc.set(Calendar.MILLISECOND, inZone.get(Calendar.MILLISECOND));
        return utc;
    }

    /**
     * Up to the next half hour; a time on the half hour stays.
     */
    public static void roundUp(Calendar cal) {
        // Exactness is judged before the seconds are cleared, so 10:30:15 goes on to 11:00 while
        // 10:30:00.000 stays.
        boolean exact = cal.get(Calendar.SECOND) == 0 && cal.get(Calendar.MILLISECOND) == 0;
        int minutes = cal.get(Calendar.MINUTE);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (exact && (minutes == 0 || minutes == 30)) {
            return;
        }
        // Minutes 0 to 29 move to half past (10:05 becomes 10:30); 30 to 59 move to the next hour
        // (10:45 becomes 11:00).
        if (minutes < 30) {
            cal.set(Calendar.MINUTE, 30);
        } else {
            cal.set(Calendar.MINUTE, 0);
            // add, unlike set, carries into the day, so 23:40 becomes 00:00 of the next day.
            cal.add(Calendar.HOUR_OF_DAY, 1);
        }
    }
}
