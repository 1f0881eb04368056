/*
 * Logs an analytics event named set_user_property whose single parameter maps the given key to the
 * given value.
 */
package au.com.lannelio.activity.flights;

import java.util.Collections;

import analytics.Analytics;

/** HybridWebFragment's JavascriptBridge.setUserProperty: sets an analytics user property. */
public final class UserPropertyRunnable implements Runnable {
    public final HybridWebFragment.JavascriptBridge bridge;
    public final String key;
    public final String value;

    public UserPropertyRunnable(HybridWebFragment.JavascriptBridge bridge, String key, String value) {
        this.bridge = bridge;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // singletonMap builds an immutable one-entry map, and it accepts a null key or value as
        // is.
        Analytics.logEvent("set_user_property", Collections.singletonMap(key, value));
    }
}
