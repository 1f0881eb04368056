/*
 * Formats with the default locale, so the digits follow that locale's numerals, with no grouping
 * separators.
 */
package util;

import java.util.Locale;

/** Whole numbers as text. */
public final class IntFormatter {
    private IntFormatter() {
    }

    public static String format(int value) {
        return String.format(Locale.getDefault(), "%d", value);
    }
}
