/*
 * Converts a web page's JSON parameter string into a map and logs it as an analytics event under
 * the given name. Any selector other than 1 does nothing.
 */
package au.com.lannelio.activity.flights;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

/**
 * Runs a page's analytics event on the UI thread, one case per selector. 1: HybridWebFragment's
 * JavascriptBridge.logEvent(name, parameters), the parameters a JSON object.
 */
public final class LogEventRunnable implements Runnable {
    public final HybridWebFragment.JavascriptBridge bridge;
    public final String parameters;
    public final String name;
    public final int selector;

    public LogEventRunnable(HybridWebFragment.JavascriptBridge bridge, String parameters, String name, int selector) {
        this.bridge = bridge;
        this.parameters = parameters;
        this.name = name;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector != 1) {
            return;
        }
        // LinkedHashMap keeps the parameters in the order the JSON object's keys iterate.
        Map<String, Object> params = new LinkedHashMap<>();
        try {
            // Null or empty parameters send the event with an empty map.
            if (parameters != null && !parameters.isEmpty()) {
                JSONObject json = new JSONObject(parameters);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values go in as org.json returns them, so nested objects stay JSONObject or
                    // JSONArray, and JSON null is JSONObject.NULL.
                    params.put(key, json.get(key));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged, and the event is still sent with whatever parameters were
            // read.
            Log.e("HybridWeb", "Bad event parameters: " + parameters, e);
        }
        Analytics.logEvent(name, params);
    }
}
