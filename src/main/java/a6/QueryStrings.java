package a6;

import android.net.Uri;

import java.util.Map;

/** URL query strings from parameter maps. */
public final class QueryStrings {
    private QueryStrings() {
    }

    /** "?k1=v1&k2=v2" with keys and values encoded, in the map's order; "" for no parameters. */
    public static String build(Map<String, ?> params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(Uri.encode(e.getKey())).append('=')
                    .append(e.getValue() == null ? "" : Uri.encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    public static String toQueryString(Map<String, ?> params) {
        return build(params);
    }
}
