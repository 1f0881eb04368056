package androidx.fragment.app;

/** The app's outlined number parse used by the SOAP types: the value's text as an int. */
public final class a_2 {
    private a_2() {
    }

    public static int a(Object value) {
        return Integer.parseInt(value.toString());
    }
}
