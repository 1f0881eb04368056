package helpers;

import java.util.HashMap;

/** Small map builders. */
public final class MapHelper {
    private MapHelper() {
    }

    /** a map of one entry, e.g. a request's single parameter */
    public static <K, V> HashMap<K, V> hashMapOf(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
