/*
 * Turns a parameter map into a URL query string, percent-encoding each key and value with
 * Uri.encode in the map's iteration order.
 */
package util;

import android.net.Uri;

import java.util.Map;

/** Query strings for service URLs. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** "?name=value&..." with each part encoded; "" for no parameters */
    public static String toQuery(Map<?, ?> params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            // The '?' goes only before the first pair, so {a=1, b=x y} gives "?a=1&b=x%20y"; a
            // null key or value is written as the text "null".
            sb.append(sb.length() == 0 ? '?' : '&')
                    .append(Uri.encode(String.valueOf(e.getKey())))
                    .append('=')
                    .append(Uri.encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }
}
