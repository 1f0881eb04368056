/*
 * Builds a growable ArrayList from varargs, unlike the fixed-size view Arrays.asList returns.
 */
package lists;

import java.util.ArrayList;
import java.util.Arrays;

/** Small list builders. */
public final class Lists {
    private Lists() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> of(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
