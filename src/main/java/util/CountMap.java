package util;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** Counts of each key, in the order the keys were first counted. */
public class CountMap<K> extends LinkedHashMap<K, Integer> implements Serializable {
    private static final long serialVersionUID = 1L;

    /** one more of the key; the new count */
    public int add(K key) {
        int count = count(key) + 1;
        put(key, count);
        return count;
    }

    public int count(Object key) {
        Integer count = get(key);
        return count == null ? 0 : count;
    }
}
