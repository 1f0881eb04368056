package lists;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;

import collections.CollectionUtils;

/** The screens' other name for the list helpers: all of CollectionUtils, plus arrays and permission results. */
public final class ListUtils extends CollectionUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> of(T... items) {
        return asList(items);
    }

    public static <T> boolean contains(T[] items, T value) {
        return items != null && Arrays.asList(items).contains(value);
    }

    /** The items that are instances of type. */
    public static <T> ArrayList<T> ofType(Class<T> type, Iterable<?> items) {
        return filterByType(items, type);
    }

    /** Every permission asked for was granted (and there was at least one). */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static boolean anyDenied(int[] grantResults) {
        if (grantResults != null) {
            for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    public static boolean isAnyDenied(int[] grantResults) {
        return anyDenied(grantResults);
    }

    public static <F, T> ArrayList<T> map(Iterable<? extends F> items, collections.Function<? super F, ? extends T> fn) {
        return collections.CollectionUtils.map(items, fn);
    }
}
