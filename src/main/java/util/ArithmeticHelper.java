package util;

/** The opaque-predicate helper: (a + b) * c mod m. */
public final class ArithmeticHelper {
    private ArithmeticHelper() {
    }

    public static int evaluate(int a, int b, int c, int m) {
        return (a + b) * c % m;
    }

    public static int compute(int a, int b, int c, int m) {
        return evaluate(a, b, c, m);
    }
}
