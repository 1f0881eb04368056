package helpers;

import android.text.Html;

import util.StringUtils;

/** Another name of the text helpers: all of StringUtils, plus the few below. */
public final class StringUtil extends StringUtils {
    private StringUtil() {
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean anyEmpty(CharSequence a, CharSequence b) {
        return isEmpty(a) || isEmpty(b);
    }

    public static String joinWith(String separator, Iterable<?> items) {
        return join(separator, items, false);
    }

    /** The values separated by commas. */
    public static String joinValues(Iterable<?> items) {
        return join(",", items, false);
    }

    /** The text of an HTML fragment without its tags. */
    public static String toPlainText(String html) {
        return html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
