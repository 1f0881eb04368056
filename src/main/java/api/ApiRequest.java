package api;

/**
 * Settings shared by the app's API requests.
 */
public final class ApiRequest {
    /** User-Agent header value, set by the Application at start */
    public static String userAgent;

    private ApiRequest() {
    }
}
