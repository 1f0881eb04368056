package strings;

/** Joins of parameter texts: keys, prefixes and separators. */
public final class ParamStrings {
    private ParamStrings() {
    }

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    /** A builder that starts with text. */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text == null ? "" : text);
    }

    public static StringBuilder builderOf(String text) {
        return builder(text);
    }
}
