package util;

import java.util.Map;

/** Query strings for service URLs (UrlUtils under the name the fare-first list uses). */
public final class UrlQuery {
    private UrlQuery() {
    }

    public static String build(Map<?, ?> params) {
        return UrlUtils.toQuery(params);
    }
}
