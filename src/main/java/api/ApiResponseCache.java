package api;

import java.util.Map;

/**
 * In-memory caches of API responses; the Application drops them when memory runs low, and they
 * are made again on next use.
 */
public final class ApiResponseCache {
    public static Map<String, Object> primaryCache;
    public static Map<String, Object> secondaryCache;
    public static Map<String, Object> extraCache;

    private ApiResponseCache() {
    }
}
