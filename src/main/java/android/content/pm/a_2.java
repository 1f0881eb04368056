package android.content.pm;

/** The app's outlined string concatenations. */
public final class a_2 {
    private a_2() {
    }

    public static String a(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    /** Appends a and b to the builder and returns its whole text. */
    public static String b(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }
}
