package androidx.appcompat.widget;

/** The app's outlined string building: a builder holding a then b. */
public final class c_2 {
    private c_2() {
    }

    public static StringBuilder e(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }
}
