package collect;

import collections.Function;

import java.util.ArrayList;
import java.util.List;

/** Mapping and slicing of lists (a null list gives an empty one). */
public final class MapUtils {
    private MapUtils() {
    }

    public static <F, T> ArrayList<T> map(Iterable<? extends F> items, Function<? super F, ? extends T> fn) {
        ArrayList<T> out = new ArrayList<>();
        if (items != null) {
            for (F item : items) {
                out.add(fn.apply(item));
            }
        }
        return out;
    }

    /** the first n items (all of them where there are fewer) */
    public static <T> ArrayList<T> take(List<? extends T> items, int n) {
        return items == null ? new ArrayList<T>() : new ArrayList<T>(items.subList(0, Math.min(n, items.size())));
    }
}
