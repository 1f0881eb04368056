package hashing;

import java.util.Objects;

/** Hash codes built up field by field. */
public final class HashUtils {
    private HashUtils() {
    }

    /** result * multiplier + the value's hash */
    public static int combine(Object value, int result, int multiplier) {
        return result * multiplier + Objects.hashCode(value);
    }
}
