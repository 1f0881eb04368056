/*
 * Forwards a two-object equality check unchanged to ObjectUtils.areEqual; it holds no state and
 * cannot be instantiated.
 */
package common;

import util.ObjectUtils;

/** Another name of ObjectUtils.areEqual. */
public final class ObjectHelper {
    private ObjectHelper() {
    }

    public static boolean areEqual(Object a, Object b) {
        return ObjectUtils.areEqual(a, b);
    }
}
