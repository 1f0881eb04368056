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
}
