package common;

import java.util.Objects;

import collections.CollectionUtils;
import collections.Predicate;
import util.StringUtils;

/** Another name of the text helpers: all of StringUtils, plus a lookup and null-safe equality. */
public final class CommonUtils extends StringUtils {
    private CommonUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static <T> T findFirst(Iterable<? extends T> items, Predicate<? super T> p) {
        return CollectionUtils.find(items, p);
    }
}
