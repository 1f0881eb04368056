package strings;

/** Short text joins. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    /** Appends a and b to the builder and returns its whole text. */
    public static String build(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }
}
