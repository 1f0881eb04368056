package androidx.activity.result;

/** The app's outlined string building: a builder that starts with the text. */
public final class a_2 {
    private a_2() {
    }

    public static StringBuilder d(String text) {
        return new StringBuilder(text);
    }
}
