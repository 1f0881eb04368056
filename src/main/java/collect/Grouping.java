package collect;

import java.util.ArrayList;

/** Items that share a key, in their order (ListUtil.groupBy). */
public class Grouping<K, T> {
    public final K key;
    public final ArrayList<T> items = new ArrayList<>();

    public Grouping(K key) {
        this.key = key;
    }
}
