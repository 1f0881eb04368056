package common;

import java.math.BigDecimal;

import util.StringUtils;

/** The models' name for the text helpers: all of StringUtils, plus the few below. */
public final class FormatUtils extends StringUtils {
    private FormatUtils() {
    }

    /** A fee as formatPrice shows it. */
    public static String formatFee(boolean trimWhole, BigDecimal fee) {
        return formatPrice(trimWhole, fee);
    }

    public static <T> T valueOrDefault(T value, T fallback) {
        return value != null ? value : fallback;
    }

    public static boolean isAnyEmpty(String a, String b) {
        return isEmpty(a) || isEmpty(b);
    }

    /** Null, blank text, or a zero number. */
    public static boolean isMissing(Object value) {
        if (value == null) return true;
        if (value instanceof Number) return ((Number) value).doubleValue() == 0d;
        return isBlank(value.toString());
    }

    public static String joinObjects(String separator, Iterable<?> items, boolean skipEmpty) {
        return join(separator, items, skipEmpty);
    }

    /** The items separated by commas. */
    public static String joinToString(Iterable<?> items) {
        return join(",", items, false);
    }

    /**
     * Characters from start to end, clamped to the text; a negative start counts back from the
     * end, so (-4, 999, "123456") gives "3456".
     */
    public static String safeSubstring(int start, int end, String s) {
        if (s == null) return null;
        int b = start < 0 ? Math.max(0, s.length() + start) : Math.min(start, s.length());
        int e = Math.max(b, Math.min(end, s.length()));
        return s.substring(b, e);
    }
}
