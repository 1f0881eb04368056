package formatting;

import java.util.List;

/**
 * Small text and list helpers of the flight and passenger models.
 */
public final class IndexFormatter {
    private IndexFormatter() {
    }

    /**
     * The label of a zero-based index counted from one, e.g. format(2, "Leg") gives "Leg 3".
     */
    public static String format(int index, String label) {
        return label + " " + (index + 1);
    }

    /**
     * The element at a one-based position.
     */
    public static <T> T getListElement(int position, List<T> list) {
        return list.get(position - 1);
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
