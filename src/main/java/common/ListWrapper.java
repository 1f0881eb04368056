package common;

import java.util.Collections;
import java.util.List;

/**
 * A read-only view of a list that may be null (then empty).
 */
public class ListWrapper<T> {
    public final List<T> items;

    public ListWrapper(List<T> items) {
        this.items = items == null ? Collections.<T>emptyList() : Collections.unmodifiableList(items);
    }
}
