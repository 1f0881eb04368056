package collection;

import collections.CollectionUtils;

/** Another name of the list helpers: all of CollectionUtils. */
public final class ListHelper extends CollectionUtils {
    private ListHelper() {
    }
}
