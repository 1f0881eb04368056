package collections;

import java.util.ArrayList;

/** Items that share one key, in their original order (the result of groupBy). */
public class KeyedGroup<K, T> {
    public final K key;
    public final ArrayList<T> items;
    public final ArrayList<T> members;

    public KeyedGroup(K key) {
        this.key = key;
        this.items = new ArrayList<>();
        this.members = items;
    }
}
