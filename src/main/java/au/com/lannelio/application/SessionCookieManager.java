package au.com.lannelio.application;

import java.util.LinkedHashMap;

/**
 * The one session-cookie store of the SOAP clients: the cookies their servers set (the latest value
 * per name), sent back as one Cookie header.
 */
public final class SessionCookieManager {
    public static final SessionCookieManager instance = new SessionCookieManager();

    private final LinkedHashMap<String, String> cookies = new LinkedHashMap<>();

    /** stores a Set-Cookie value (its name=value part; the attributes are dropped) */
    public synchronized void setSessionCookie(String setCookie) {
        if (setCookie == null) {
            return;
        }
        String pair = setCookie.split(";", 2)[0].trim();
        int eq = pair.indexOf('=');
        if (eq > 0) {
            cookies.put(pair.substring(0, eq), pair);
        }
    }

    /** the Cookie header for the next call, or null when no cookie is stored */
    public synchronized String getSessionCookie() {
        return cookies.isEmpty() ? null : String.join("; ", cookies.values());
    }

    public void addCookie(String setCookie) {
        setSessionCookie(setCookie);
    }

    public String getCookieHeader() {
        return getSessionCookie();
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
