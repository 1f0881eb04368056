// Stand-in for the New Relic Android agent (not served by the registry): keeps attributes locally, reports nothing.
package com.newrelic.agent.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class NewRelic {
    public static final Map<String, Object> attributes = new HashMap<>();
    public static boolean started;

    private final String token;

    private NewRelic(String token) {
        this.token = token;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    public void start(Context context) {
        started = token != null;
    }

    public static boolean setAttribute(String name, String value) {
        attributes.put(name, value);
        return true;
    }
}
