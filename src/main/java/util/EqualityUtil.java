/*
 * Passes both arguments unchanged to ObjectUtils.areEqual and returns its result.
 */
package util;

/** Another name of ObjectUtils.areEqual. */
public final class EqualityUtil {
    private EqualityUtil() {
    }

    public static boolean areEqual(Object a, Object b) {
        return ObjectUtils.areEqual(a, b);
    }
}
