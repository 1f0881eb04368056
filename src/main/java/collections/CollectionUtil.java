package collections;

import java.util.ArrayList;
import java.util.Objects;

/** Another name of the list helpers: all of CollectionUtils, plus a range and null-safe equality. */
public final class CollectionUtil extends CollectionUtils {
    private CollectionUtil() {
    }

    /** from, from+1, ... to (inclusive). */
    public static ArrayList<Integer> range(int from, int to) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** the items a Boolean-valued mapping accepts, in order */
    public static <T> ArrayList<T> filter(Iterable<? extends T> items, Function<? super T, ?> test) {
        ArrayList<T> out = new ArrayList<>();
        for (T item : items) {
            if (Boolean.TRUE.equals(test.apply(item))) {
                out.add(item);
            }
        }
        return out;
    }
}
